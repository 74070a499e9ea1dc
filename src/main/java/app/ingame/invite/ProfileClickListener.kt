/*
 * Opens a friend's public profile through the main activity, building the back stack entry from
 * the row's account, name, image, relationship and incoming-request block flag. The item is cast
 * to FriendRow, so only friend rows may use this listener; nothing happens when mainActivity is
 * null.
 */
package app.ingame.invite

import android.view.View
import app.ui.Overlappable
import app.ui2.mainActivity
import com.sellerex.id.ui.publicprofile.PublicProfileFragment

internal class ProfileClickListener(val adapter: InvitesAdapter, val item: Overlappable) : View.OnClickListener {
    override fun onClick(view: View) {
        val item = item as FriendRow
        adapter.fragment.run {
            mainActivity?.navigateTo(
                PublicProfileFragment.BackStackEntry(
                    null,
                    item.friend.account,
                    item.displayName,
                    item.friend.image,
                    item.friend.relationship,
                    item.friend.blockIncomingFriendRequests,
                    null,
                    false
                ),
                null
            )
        }
    }
}
