/*
 * Getters for the separator and the title of the in-game friend-requests head, each found in the
 * fragment's view on every read.
 */
package kotlinx.android.synthetic.main.fragment_ingame_friend_requests_head

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sellerex.id.R

// The views of layout/fragment_ingame_friend_requests_head.xml that callers reach through the former Kotlin Android Extensions
// import kotlinx.android.synthetic.main.fragment_ingame_friend_requests_head.*, looked up by id on the Fragment that shows the layout.

internal val Fragment.ingame_head_separator: View get() = requireView().findViewById<View>(R.id.ingame_head_separator)!!
/**
 * The !! throws NullPointerException when the shown layout has no view with this id.
 */
internal val Fragment.ingame_head_title_text_view: TextView get() = requireView().findViewById<TextView>(R.id.ingame_head_title_text_view)!!
