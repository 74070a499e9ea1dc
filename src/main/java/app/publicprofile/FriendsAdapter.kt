/*
 * Binds rows of the public-profile friends list: each FriendListItem becomes a friend card, and
 * each ErrorRow becomes a retry row. For a friend, the relationship status picks the status text
 * and decides whether an arrow or an add button shows. Click listeners take the adapter and item,
 * so opening a profile, sending a friend request and retrying go back through this adapter. Any
 * other Overlappable type is left unbound.
 */
package app.publicprofile

import androidx.core.content.ContextCompat
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.list.shouldRoundBottomCorners
import app.list.shouldRoundTopCorners
import app.ui.ErrorRow
import app.ui.FragmentDataAdapter
import app.ui.ItemViewHolder
import app.ui.ListContainerUtil
import app.ui.Overlappable
import app.ui.asDotted
import app.ui.marginLayoutParams
import com.google.android.material.imageview.ShapeableImageView
import com.sellerex.id.R
import com.sellerex.id.model.IdRelationshipStatus
import com.sellerex.id.view.WidthAdjustingMultilineButton
import app.image.setTextKey
import app.image.setProfileImage
import app.image.setTextKeyWithReplacements
class FriendsAdapter(fragment: PublicProfileFriendsFragment, items: List<Overlappable>) : FragmentDataAdapter<PublicProfileFriendsFragment>(fragment, items) {

    override fun onBindItem(holder: ItemViewHolder, position: Int, item: Overlappable) {
        holder.containerView.run {
            when (item) {
                is FriendListItem -> {
                    // The last row gets no bottom padding. With 5 items, position 4 gets 0 and
                    // positions 0 to 3 get list_padding_horizontal.
                    val bottomPadding = if (position == items.size - 1) 0 else resources.getDimensionPixelSize(R.dimen.list_padding_horizontal)

                    // Corner rounding depends on the row's neighbours in items, and the top
                    // padding is always 0.
                    ListContainerUtil.applyListContainerStyle(
                        findViewById<LinearLayout>(R.id.friendContainer),
                        shouldRoundTopCorners(position, items),
                        shouldRoundBottomCorners(position, items),
                        0,
                        bottomPadding
                    )

                    findViewById<ShapeableImageView>(R.id.friendImageView).setProfileImage(item.image)
                    // Without a name, the dotted scid is shown, then the app account string. If
                    // all of these are null, the label gets null text.
                    findViewById<TextView>(R.id.friendNameLabel).text = item.name ?: (item.account.scid?.asDotted ?: item.account.appAccount?.account)
                    // Gray text marks that a fallback identifier is shown instead of a real name.
                    findViewById<TextView>(R.id.friendNameLabel).setTextColor(ContextCompat.getColor(context, if (item.name == null) R.color.gray40 else R.color.black))

                    when (val relationship = item.relationship) {
                        is IdRelationshipStatus.Strangers -> {
                            findViewById<TextView>(R.id.friendStatusLabel).apply {
                                // Counts 0 and 1 have their own keys. Any other count, for example
                                // 3, uses the plural key with "number" replaced by "3".
                                when (item.mutualFriends) {
                                    0 -> setTextKey("account_friend_profile_friend_status_no_mutual_friends", null)
                                    1 -> setTextKey("account_friend_profile_friend_status_single_mutual_friend", null)
                                    else -> setTextKeyWithReplacements("account_friend_profile_friend_status_more_than_one_mutual_friends", arrayOf(Pair("number", item.mutualFriends.toString())), null)
                                }
                            }
                        }
                        is IdRelationshipStatus.Acquaintance.RequestSent -> {
                            findViewById<TextView>(R.id.friendStatusLabel).setTextKey("account_friend_profile_friend_status_invite_sent", null)
                        }
                        is IdRelationshipStatus.Acquaintance.RequestReceived -> {
                            findViewById<TextView>(R.id.friendStatusLabel).setTextKey("account_friend_profile_friend_status_invite_received", null)
                        }
                        is IdRelationshipStatus.Acquaintance.Friends -> {
                            findViewById<TextView>(R.id.friendStatusLabel).setTextKey("account_friend_profile_friend_status_friend", null)
                        }
                    }

                    // Strangers get the add button and its separator instead of the arrow. Every
                    // other status shows the arrow and hides the add button.
                    findViewById<ImageView>(R.id.arrowImageView).isGone = item.relationship is IdRelationshipStatus.Strangers

                    findViewById<View>(R.id.buttonSeparator).isVisible = item.relationship is IdRelationshipStatus.Strangers
                    findViewById<Button>(R.id.addButton).isVisible = item.relationship is IdRelationshipStatus.Strangers

                    // The button is only dimmed, not hidden. Its click listener is still set, so a
                    // tap still reaches SendFriendRequestClickListener.
                    findViewById<Button>(R.id.addButton).alpha = if (item.blockIncomingFriendRequests) 0.4f else 1.0f

                    // Listeners are set again on every bind because row views are reused for other
                    // items.
                    findViewById<LinearLayout>(R.id.friendContainer).setOnClickListener(OpenProfileClickListener(this@FriendsAdapter, item))
                    findViewById<Button>(R.id.addButton).setOnClickListener(SendFriendRequestClickListener(this@FriendsAdapter, item))
                }
                is ErrorRow -> {
                    val errorContainer = findViewById<LinearLayout>(R.id.errorContainer)
                    // The top margin is cleared, and requestLayout makes the changed layout params
                    // take effect.
                    errorContainer.marginLayoutParams?.topMargin = 0
                    errorContainer.requestLayout()
                    findViewById<WidthAdjustingMultilineButton>(R.id.errorRetryButton).setOnClickListener(CancelRequestClickListener(this@FriendsAdapter))
                }
            }
        }
    }
}
