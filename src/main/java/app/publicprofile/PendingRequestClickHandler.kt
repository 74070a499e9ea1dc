/*
 * Withdraws the pending friend request once the user confirms the dialog. The profile is shown as
 * Strangers at once, and cancelRequest is called for the fragment's account.
 */
package app.publicprofile

import androidx.appcompat.widget.ScreenAnalytics
import app.ui2.ConfirmDialog
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdRelationshipStatus

/** Handles the click in the pending request dialog of the public profile page. */
class PendingRequestClickHandler(private val profileFragment: FriendProfileFragment) : Function1<ConfirmDialog, Unit>
{
    override fun invoke(dialog: ConfirmDialog)
    {
        // The click is logged even when the account or profile is null and nothing else happens.
        ScreenAnalytics.logEvent(SupercellId, "Public Profile - Pending Request Dialog", "click", null, 24)

        val account = profileFragment.account
        if (account != null)
        {
            val profile = profileFragment.profile
            if (profile != null)
            {
                profileFragment.updateProfile(ProfileStatusUpdate(profile, IdRelationshipStatus.Strangers))
                profileFragment.subscriptions.add(SupercellId.sharedServices.friends.cancelRequest(account))
            }
        }
    }

}
