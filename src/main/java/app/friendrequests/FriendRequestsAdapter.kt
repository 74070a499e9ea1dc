/*
 * Binds each row of the friend-requests list to its recycled view, branching on the row's type.
 * Received and sent request rows get container styling, an image and a name, and click listeners
 * that each wrap the adapter and the row. Error rows get the shared retry listener. Message rows
 * show their image. Rows of any other type are left as inflated.
 */
package app.friendrequests

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.resolveColor
import app.ui.ErrorRow
import app.ui.FragmentDataAdapter
import app.ui.ItemViewHolder
import app.ui.MessageRow
import app.ui.Overlappable
import app.ui.applyListContainerStyle
import app.ui.formatSupercellId
import app.ui.marginLayoutParams
import app.util2.shouldRoundBottomCorners
import app.util2.shouldRoundTopCorners
import com.google.android.material.imageview.ShapeableImageView
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton
import app.image.setProfileImage
import app.image.setTimeAgo
class FriendRequestsAdapter(fragment: FriendRequestsFragment, items: List<Overlappable>) :
        FragmentDataAdapter<FriendRequestsFragment>(fragment, items) {

    override fun onBindItem(holder: ItemViewHolder, position: Int, item: Overlappable) {
        val view = holder.containerView
        when (item) {
            is FriendRequestReceivedRow -> {
                // Corner rounding depends on the row's neighbours in items. The two trailing
                // spacing values are list_padding_horizontal except at the ends: with 3 items,
                // position 0 gets (0, pad), position 1 gets (pad, pad) and position 2 gets (pad,
                // 0).
                applyListContainerStyle(
                        view.findViewById<ConstraintLayout>(R.id.messageContainer),
                        shouldRoundTopCorners(position, items),
                        shouldRoundBottomCorners(position, items),
                        if (position != 0) view.resources.getDimensionPixelSize(R.dimen.list_padding_horizontal) else 0,
                        if (position != items.size - 1) view.resources.getDimensionPixelSize(R.dimen.list_padding_horizontal) else 0
                )
                view.findViewById<ShapeableImageView>(R.id.friendImageView).setProfileImage(item.friend.image)
                // The display name falls back in order: the friend's name, then the formatted
                // scid, then the app account string; if all are absent, the label gets null.
                view.findViewById<TextView>(R.id.friendNameLabel).text = item.friend.name ?: item.friend.account.scid?.let { formatSupercellId(it) } ?: item.friend.account.appAccount?.account
                // A gray name marks that a fallback identifier is shown instead of a real name.
                view.findViewById<TextView>(R.id.friendNameLabel).setTextColor(view.context.resolveColor(
                        if (item.friend.name != null) R.color.black else R.color.gray40
                ))
                view.findViewById<TextView>(R.id.requestStatusLabel).setTimeAgo(item.acquaintanceDate)
                // Views are recycled, and the confirm and decline listeners disable their button
                // on tap, so both buttons are re-enabled on every bind.
                view.findViewById<WidthAdjustingMultilineButton>(R.id.confirmButton).isEnabled = true
                view.findViewById<WidthAdjustingMultilineButton>(R.id.declineButton).isEnabled = true
                // New listeners are created on each bind so they hold the row now shown, not one
                // bound earlier to this recycled view.
                view.findViewById<WidthAdjustingMultilineButton>(R.id.confirmButton).setOnClickListener(ConfirmFriendRequestClickListener(this, item))
                view.findViewById<WidthAdjustingMultilineButton>(R.id.declineButton).setOnClickListener(DeclineFriendRequestClickListener(this, item))
                // Tapping anywhere else on the row opens the sender's public profile.
                view.findViewById<ConstraintLayout>(R.id.messageContainer).setOnClickListener(ViewReceivedProfileClickListener(this, item))
            }
            is FriendRequestSentRow -> {
                applyListContainerStyle(
                        view.findViewById<LinearLayout>(R.id.friendContainer),
                        shouldRoundTopCorners(position, items),
                        shouldRoundBottomCorners(position, items),
                        if (position != 0) view.resources.getDimensionPixelSize(R.dimen.list_padding_horizontal) else 0,
                        if (position != items.size - 1) view.resources.getDimensionPixelSize(R.dimen.list_padding_horizontal) else 0
                )
                view.findViewById<ShapeableImageView>(R.id.friendImageView).setProfileImage(item.friend.image)
                // The same name fallback and color rule as received rows; sent rows have no date
                // or action buttons.
                view.findViewById<TextView>(R.id.friendNameLabel).text = item.friend.name ?: item.friend.account.scid?.let { formatSupercellId(it) } ?: item.friend.account.appAccount?.account
                view.findViewById<TextView>(R.id.friendNameLabel).setTextColor(view.context.resolveColor(
                        if (item.friend.name != null) R.color.black else R.color.gray40
                ))
                view.findViewById<LinearLayout>(R.id.friendContainer).setOnClickListener(ViewSentProfileClickListener(this, item))
            }
            is ErrorRow -> {
                val errorContainer = view.findViewById<LinearLayout>(R.id.errorContainer)
                // The top margin is cleared and requestLayout is called, because a changed margin
                // only takes effect on the next layout pass.
                errorContainer.marginLayoutParams?.topMargin = 0
                errorContainer.requestLayout()
                view.findViewById<WidthAdjustingMultilineButton>(R.id.errorRetryButton).setOnClickListener(ErrorRetryClickListener)
            }
            is MessageRow -> {
                // The message image is always forced visible, whatever state the recycled view was
                // in.
                view.findViewById<ImageView>(R.id.message_image).visibility = View.VISIBLE
            }
        }
    }
}
