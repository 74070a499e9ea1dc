/*
 * Callback whose kind picks the job: for a list item holder it lines up the new-friend indicator
 * with the friend image, otherwise it removes a friend from the profile screen. The argument
 * passed to invoke is not used.
 */
package app.friends

import android.widget.ImageView
import androidx.appcompat.widget.ScreenAnalytics
import app.publicprofile.FriendProfileFragment
import app.publicprofile.LocalProfileChange
import app.ui.ItemViewHolder
import app.ui.alignIndicator
import com.google.android.material.imageview.ShapeableImageView
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdRelationshipStatus

class FriendItemLambda(val owner: Any, val kind: Int) : (Any) -> Unit {

    override fun invoke(loader: Any) {
        // kind 0 aligns the new friend indicator, any other kind confirms removing the friend
        when (kind) {
            0 -> (owner as ItemViewHolder).run {
                alignIndicator(containerView.findViewById<ImageView>(R.id.newFriendIndicator),
                        containerView.findViewById<ShapeableImageView>(R.id.friendImageView))
            }
            else -> {
                ScreenAnalytics.logEvent(SupercellId, "Public Profile - Remove Friend Dialog", "click", null, 24)
                val fragment = owner as FriendProfileFragment
                fragment.run {
                    // Removal needs both an account and a loaded profile. The profile is shown as
                    // strangers at once, before the remove call resolves, and the pending result
                    // is fed into relationshipUpdates.
                    account?.also { friendAccount ->
                        profile?.run {
                            bindProfile(LocalProfileChange(this, IdRelationshipStatus.Strangers))
                            relationshipUpdates.update(SupercellId.sharedServices.friends.removeFriend(friendAccount))
                        }
                    }
                }
            }
        }
    }
}
