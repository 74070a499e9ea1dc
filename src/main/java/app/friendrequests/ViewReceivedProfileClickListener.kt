/*
 * Opens the public profile of the user who sent a received request. It builds a back-stack entry
 * from the friend's account, name, image, relationship and blocking flag. It does nothing if the
 * adapter's fragment has no main activity.
 */
package app.friendrequests

import android.view.View
import app.ui.Overlappable
import app.ui2.mainActivity
import com.sellerex.id.ui.publicprofile.PublicProfileFragment

class ViewReceivedProfileClickListener(val fragment: FriendRequestsAdapter, val item: Overlappable) : View.OnClickListener {

    override fun onClick(view: View?) {
        val mainActivity = fragment.fragment.mainActivity ?: return

        // The item must be a FriendRequestReceivedRow, or this cast throws ClassCastException.
        val friend = (item as FriendRequestReceivedRow).friend
        mainActivity.navigateTo(PublicProfileFragment.BackStackEntry(null, friend.account, friend.name, friend.image, friend.relationship, friend.blockIncomingFriendRequests, null), null)
    }
}
