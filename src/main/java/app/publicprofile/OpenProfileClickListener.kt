/*
 * On click, navigates to a public profile screen for the clicked friend row, built from its
 * account, name, image, relationship and blocking flag.
 */
package app.publicprofile

import android.view.View
import app.ui.Overlappable
import app.ui2.mainActivity
import com.sellerex.id.ui.publicprofile.PublicProfileFragment

class OpenProfileClickListener(
        val fragment:FriendsAdapter,
        val item:Overlappable
): View.OnClickListener{
    override fun onClick(view: View) {
        // When mainActivity is null the click does nothing.
        val activity = fragment.fragment.mainActivity ?: return
        activity.navigateTo(PublicProfileFragment.BackStackEntry(
                null,
                (item as FriendListItem).account,
                item.name,
                item.image,
                item.relationship,
                item.blockIncomingFriendRequests,
                null
        ), null)
    }
}
