package app.ingame.friends

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.list.shouldRoundBottomCorners
import app.list.shouldRoundTopCorners
import app.ui.ItemViewHolder
import app.ui.ErrorRow
import app.ui.FragmentDataAdapter
import app.ui.MessageRow
import app.ui.Overlappable
import app.ui.applyListContainerStyle
import app.ui.formatForDisplay
import app.ui.marginLayoutParams
import app.util.getColorCompat
import com.google.android.material.imageview.ShapeableImageView
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton
import app.image.setProfileImage
import app.image.setTimeAgo
class InviteAdapter(fragment: FriendRequestsFragment, list: List<Overlappable>): FragmentDataAdapter<FriendRequestsFragment>(fragment, list) {
    override fun onBindItem(holder: ItemViewHolder, position: Int, item: Overlappable) {
        val view = holder.containerView
        when (item) {
            is FriendRow -> {
                // Corner rounding depends on the position within items, so it is recomputed on
                // every bind.
                view.findViewById<ConstraintLayout>(R.id.messageContainer).applyListContainerStyle(
                        shouldRoundTopCorners(position, items),
                        shouldRoundBottomCorners(position, items),
                        0,
                        0
                )
                view.findViewById<ShapeableImageView>(R.id.friendImageView).setProfileImage(item.friend.image)
                // Without a name, this falls back to the formatted display id, then the raw
                // account id; the lambda runs immediately.
                view.findViewById<TextView>(R.id.friendNameLabel).text = item.friend.name ?: {
                    item.friend.account.scid?.let { formatForDisplay(it) } ?: item.friend.account.appAccount?.account
                }()
                // Gray marks rows that show an id fallback instead of a real name.
                view.findViewById<TextView>(R.id.friendNameLabel).setTextColor(view.context.getColorCompat(if (item.friend.name == null) com.sellerex.id.R.color.gray40 else com.sellerex.id.R.color.black))
                view.findViewById<TextView>(R.id.requestStatusLabel).setTimeAgo(item.relationship.date)
                // Views are recycled, so buttons disabled by an earlier tap must be re-enabled on
                // each bind.
                view.findViewById<WidthAdjustingMultilineButton>(R.id.confirmButton).isEnabled = true
                view.findViewById<WidthAdjustingMultilineButton>(R.id.declineButton).isEnabled = true
                // Listeners are replaced on every bind so they act on this row's item, not a
                // recycled one.
                view.findViewById<WidthAdjustingMultilineButton>(R.id.confirmButton).setOnClickListener(FriendRequestClickListener(this, item))
                view.findViewById<WidthAdjustingMultilineButton>(R.id.declineButton).setOnClickListener(DeclineClickListener(this, item))
                view.findViewById<ConstraintLayout>(R.id.messageContainer).setOnClickListener(OpenProfileClickListener(this, item))
            }
            is ErrorRow -> {
                val errorContainer = view.findViewById<LinearLayout>(R.id.errorContainer)
                // Clears the top margin; requestLayout is needed for the changed params to take
                // effect.
                errorContainer.marginLayoutParams?.topMargin = 0
                errorContainer.requestLayout()
                view.findViewById<WidthAdjustingMultilineButton>(R.id.errorRetryButton).setOnClickListener(RetryClickListener)
            }
            is MessageRow -> {
                view.findViewById<ImageView>(R.id.message_image).visibility = View.VISIBLE
            }
        }
    }
}
