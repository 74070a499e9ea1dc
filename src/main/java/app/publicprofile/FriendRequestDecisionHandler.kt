/*
 * Applies the user's answer to an incoming friend request on the public profile. The shown
 * profile's status is changed at once through updateProfile. Then the matching accept or reject
 * call is made for the fragment's account, and its subscription is added to the fragment's
 * subscriptions.
 */
package app.publicprofile

import androidx.appcompat.widget.ScreenAnalytics
import app.ui2.ButtonType
import app.ui2.ExpressionBlock
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdRelationshipStatus
import java.util.Date

/** Handles the user's decision in the friend request dialog of the public profile page. */
class FriendRequestDecisionHandler(private val profileFragment: FriendProfileFragment) :
    Function2<ExpressionBlock, ButtonType, Unit>
{
    /**
     * The positive button accepts the request and the negative one rejects it. Any other button does
     * nothing, and the click is not logged.
     */
    override operator fun invoke(dialog: ExpressionBlock, decision: ButtonType)
    {
        when (decision)
        {
            ButtonType.POSITIVE ->
            {
                // The click is logged before the null checks, so it counts even when no account or
                // profile is loaded and nothing else happens.
                ScreenAnalytics.logEvent(SupercellId, "Public Profile - Friend Request Dialog", "click", null, 24)

                val account = profileFragment.account
                if (account != null)
                {
                    val profile = profileFragment.profile
                    if (profile != null)
                    {
                        // The status becomes Friends, stamped with the current time, before the
                        // server call, so the page shows the result without waiting for it.
                        profileFragment.updateProfile(ProfileStatusUpdate(profile, IdRelationshipStatus.Acquaintance.Friends(Date())))
                        profileFragment.subscriptions.add(SupercellId.sharedServices.friends.acceptRequests(listOf(account)))
                    }
                }
            }
            ButtonType.NEGATIVE ->
            {
                ScreenAnalytics.logEvent(SupercellId, "Public Profile - Friend Request Dialog", "click", null, 24)

                val account = profileFragment.account
                if (account != null)
                {
                    val profile = profileFragment.profile
                    if (profile != null)
                    {
                        // Rejecting puts the profile back to Strangers, the same status used when
                        // no request exists.
                        profileFragment.updateProfile(ProfileStatusUpdate(profile, IdRelationshipStatus.Strangers))
                        profileFragment.subscriptions.add(SupercellId.sharedServices.friends.rejectRequests(listOf(account)))
                    }
                }
            }
        }
    }

}
