package app.ingame.friends

import android.view.View
import app.ui.Overlappable
import app.ui2.mainActivity
import com.sellerex.id.ui.publicprofile.PublicProfileFragment

class OpenProfileClickListener(val adapter: InviteAdapter, val item: Overlappable): View.OnClickListener {
    override fun onClick(v: View?) {
        // Nothing opens when mainActivity is null, and an item that is not a FriendRow
        // makes the cast throw.
        adapter.fragment.mainActivity?.navigateTo((item as FriendRow).let {
            PublicProfileFragment.BackStackEntry(
                    null,
                    it.friend.account,
                    it.friend.name,
                    it.friend.image,
                    it.relationship,
                    it.friend.blockIncomingFriendRequests,
                    null
            )
        }, null)
    }
}
