/*
 * Getters for the invite-all row of the invite-to-play list, looked up under the View they are
 * called on, which should be that row's root.
 */
package kotlinx.android.synthetic.main.fragment_ingame_invite_to_play_list_item_invite_all.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton

// The views of layout/fragment_ingame_invite_to_play_list_item_invite_all.xml that callers reach through the former Kotlin Android Extensions
// import kotlinx.android.synthetic.main.fragment_ingame_invite_to_play_list_item_invite_all.view.*, looked up by id on the View that shows the layout.

internal val View.invite_all_button: WidthAdjustingMultilineButton get() = findViewById<WidthAdjustingMultilineButton>(R.id.invite_all_button)!!
/**
 * findViewById searches only the receiver and its descendants, so another row's root gives that
 * row's views, and a row without the id makes the !! throw.
 */
internal val View.invite_all_container: LinearLayout get() = findViewById<LinearLayout>(R.id.invite_all_container)!!
internal val View.online_friend_count_label: TextView get() = findViewById<TextView>(R.id.online_friend_count_label)!!
