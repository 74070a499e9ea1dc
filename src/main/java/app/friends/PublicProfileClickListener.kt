/*
 * Opens the public profile of the tapped in-game friend and fills the back stack entry from the
 * partial profile data already at hand.
 */
package app.friends

import android.view.View
import app.account.PublicProfilePartial
import app.ui.Overlappable
import app.ui2.mainActivity
import com.sellerex.id.ui.publicprofile.PublicProfileFragment

class PublicProfileClickListener(fragment: IngameFriendsAdapter, friend: Overlappable, profileData: PublicProfilePartial) : View.OnClickListener {
    val friend = friend

    val profileData = profileData

    val fragment = fragment

    override fun onClick(view: View?) {
        // Nothing happens when the fragment has no main activity, and the friend must be a
        // FriendRow or the cast throws.
        fragment.fragment.mainActivity?.navigateTo(PublicProfileFragment.BackStackEntry(null, (friend as FriendRow).account,
                profileData.name, profileData.image,
                profileData.relationship, profileData.blockIncomingFriendRequests, null), null)
    }
}
