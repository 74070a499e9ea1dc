/*
 * Binds the invite-to-play list's three row kinds. Friend rows get name, avatar, optional nickname
 * and score, plus invite and profile click listeners. The invite-all row shows the fragment's
 * selectedCount and enables its button only when that count is positive. The error row gets the
 * shared retry listener. Corner rounding for friend and invite-all rows depends on the row's
 * position among items.
 */
package app.ingame.invite

import android.view.View
import android.widget.LinearLayout
import app.compat.getColorWithStateCompat
import app.image.unregisterTextView
import app.list.shouldRoundBottomCorners
import app.list.shouldRoundTopCorners
import app.ui.ErrorRow
import app.ui.FragmentDataAdapter
import app.ui.ItemViewHolder
import app.ui.Overlappable
import app.ui.applyListContainerStyle
import app.ui.formatSupercellId
import app.ui.marginLayoutParams
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton
import kotlinx.android.synthetic.main.fragment_ingame_invite_to_play_list_item.view.*
import kotlinx.android.synthetic.main.fragment_ingame_invite_to_play_list_item_invite_all.view.*
import kotlin.math.ceil
import app.image.setSrcKey
import app.image.setProfileImage
import app.image.setTextKeyWithReplacements
internal class InvitesAdapter(fragment: IngameInviteToPlayFragment, items: List<Overlappable>) :
    FragmentDataAdapter<IngameInviteToPlayFragment>(fragment, items) {

    // Digit count and measured width of the last computed score column.
    private var scoreWidthCache: Pair<Int, Int> = 0 to 0

    override fun onBindItem(holder: ItemViewHolder, position: Int, item: Overlappable): Unit = with(holder.containerView) {
        when (item) {
            is FriendRow -> {
                friendContainer.applyListContainerStyle(
                    items.shouldRoundTopCorners(position),
                    items.shouldRoundBottomCorners(position),
                    0,
                    0
                )
                friendImageView.setProfileImage(item.avatar)
                // The name falls back to the formatted scid, then to the app account; with no
                // display name the text is grey instead of black.
                friendNameLabel.text = item.displayName ?: item.friend.account.scid?.formatSupercellId() ?: item.friend.account.appAccount?.account
                friendNameLabel.setTextColor(context.getColorWithStateCompat(if (item.displayName == null) R.color.gray40 else R.color.black))
                item.gameNickname?.let {
                    gameIconView.setSrcKey("AppIcon_${fragment.app.game}.png", true)
                    friendPlayingNameLabel.unregisterTextView()
                    friendPlayingNameLabel.text = it
                    friendPlayingNameLabel.setTextColor(context.getColorWithStateCompat(R.color.gray60))
                    gameNameContainer.visibility = View.VISIBLE
                } ?: run {
                    gameNameContainer.visibility = View.GONE
                }
                item.score?.let {
                    scoreTextView.text = it.toString()
                    // Minimum width is the measured width of scoreDigits zeros, e.g. "000" for 3,
                    // so scores with the same digit count line up. The width is cached by digit
                    // count: a matching count reuses it, another count remeasures and replaces it,
                    // and 0 digits hits the initial 0 to 0 entry.
                    scoreTextView.minimumWidth = scoreWidthCache.let {
                        val digits = item.scoreDigits
                        if (it.first == digits) it.second else ceil(
                            scoreTextView.paint.measureText(
                                (0 until digits).map { "0" }.joinToString(""))
                        ).toInt().apply {
                            scoreWidthCache = digits to this
                        }
                    }
                    scoreIconView.setSrcKey("score_icon_${fragment.app.game}.png", true)
                    scoreContainer.visibility = View.VISIBLE
                } ?: run {
                    scoreContainer.visibility = View.GONE
                }
                // Listeners are made on every bind so they capture the item now at this position.
                inviteButton.setOnClickListener(InviteClickListener(this@InvitesAdapter, item))
                friendContainer.setOnClickListener(ProfileClickListener(this@InvitesAdapter, item))
            }
            is InviteAllItem -> {
                invite_all_container.applyListContainerStyle(
                    items.shouldRoundTopCorners(position),
                    items.shouldRoundBottomCorners(position),
                    0,
                    0
                )
                // Kept on the holder so it can be run again; it reads selectedCount on each call
                // rather than once at bind.
                holder.onChangeListener = { _, _ ->
                    val count = fragment.selectedCount
                    online_friend_count_label?.setTextKeyWithReplacements("ingame_invite_to_play_online_count", arrayOf("count" to "$count"), null)
                    invite_all_button.isEnabled = count > 0
                }
                // Run once now so the label and the button, which ActionClickListener disables on
                // click, start in the current state.
                holder.onChangeListener?.invoke(null, null)
                invite_all_button.setOnClickListener(ActionClickListener(this@InvitesAdapter, 0))
            }
            is ErrorRow -> {
                val errorContainer = findViewById<LinearLayout>(R.id.errorContainer)
                // The top margin is zeroed only when the layout params carry margins, and
                // requestLayout applies the change.
                errorContainer.marginLayoutParams?.apply {
                    topMargin = 0
                }
                errorContainer.requestLayout()
                findViewById<WidthAdjustingMultilineButton>(R.id.errorRetryButton).setOnClickListener(RetryClickListener)
            }
        }
    }
}
