/*
 * Reacts to the relationship button on a public profile according to the type of profile.r().
 * Strangers sends a friend request directly, while RequestSent, Friends and RequestReceived each
 * open their own dialog from the fragment.
 */
package app.publicprofile

import android.view.View
import androidx.appcompat.app.c_2
import androidx.appcompat.widget.ScreenAnalytics
import app.ui2.mainActivity
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdRelationshipStatus

class RelationshipActionListener(
        private val profileFragment: FriendProfileFragment,
        private val profile: c_2) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        // A null result or any other status falls to the empty branch, so nothing is logged or
        // shown.
        when (profile?.r())
        {
            is IdRelationshipStatus.Strangers ->
            {
                ScreenAnalytics.logEvent(SupercellId, "Public Profile", "click", null, 24)

                profileFragment.sendFriendRequest()
            }
            is IdRelationshipStatus.Acquaintance.RequestSent ->
            {
                ScreenAnalytics.logEvent(SupercellId, "Public Profile", "click", null, 24)

                // The click is logged first, but the dialog opens only if the fragment currently
                // has a main activity; otherwise the click does nothing more.
                profileFragment.mainActivity?.let { profileFragment.showPendingSentDialog(it) }
            }
            is IdRelationshipStatus.Acquaintance.Friends ->
            {
                ScreenAnalytics.logEvent(SupercellId, "Public Profile", "click", null, 24)

                profileFragment.mainActivity?.let { profileFragment.showRemoveDialog(it) }
            }
            is IdRelationshipStatus.Acquaintance.RequestReceived ->
            {
                ScreenAnalytics.logEvent(SupercellId, "Public Profile", "click", null, 24)

                profileFragment.mainActivity?.let { profileFragment.showReceivedRequestDialog(it) }
            }
            else ->
            {
            }
        }
    }

}
