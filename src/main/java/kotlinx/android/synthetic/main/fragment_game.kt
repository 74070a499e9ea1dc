package kotlinx.android.synthetic.main.fragment_game

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.sellerex.id.R

// The views of layout/fragment_game.xml that callers reach through the former Kotlin Android Extensions
// import kotlinx.android.synthetic.main.fragment_game.*, looked up by id on the Fragment that shows the layout.

internal val Fragment.contentList: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.contentList)!!
