/*
 * Getters for the page shown once a game account is connected: its image, the level, name and
 * nickname labels, and the OK button. Each is searched for anew in the fragment's view.
 */
package kotlinx.android.synthetic.main.fragment_login_game_connected_page

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton

// The views of layout/fragment_login_game_connected_page.xml that callers reach through the former Kotlin Android Extensions
// import kotlinx.android.synthetic.main.fragment_login_game_connected_page.*, looked up by id on the Fragment that shows the layout.

internal val Fragment.okButton: WidthAdjustingMultilineButton get() = requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton)!!
/**
 * These ids match the confirm page's getters of the same names, so a change to one layout's ids
 * affects both sets of getters.
 */
internal val Fragment.systemImageView: ImageView get() = requireView().findViewById<ImageView>(R.id.systemImageView)!!
internal val Fragment.systemLevelLabel: TextView get() = requireView().findViewById<TextView>(R.id.systemLevelLabel)!!
internal val Fragment.systemNameLabel: TextView get() = requireView().findViewById<TextView>(R.id.systemNameLabel)!!
internal val Fragment.systemNicknameLabel: TextView get() = requireView().findViewById<TextView>(R.id.systemNicknameLabel)!!
