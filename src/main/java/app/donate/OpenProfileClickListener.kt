/*
 * Opens the tapped friend's public profile. It passes the friend's scid, name, image and
 * relationship into a new PublicProfileFragment back stack entry. Nothing happens when the
 * fragment has no mainActivity.
 */
package app.donate

import android.view.View
import app.ui2.mainActivity
import com.sellerex.id.model.IdSocialAccount
import com.sellerex.id.ui.publicprofile.PublicProfileFragment
import app.ui.Overlappable

class OpenProfileClickListener(val adapter: FriendsAdapter, val item: Overlappable) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.fragment.mainActivity?.also { m ->
            val friend = item as FriendRow
            m.navigateTo(
                PublicProfileFragment.BackStackEntry(
                    null,
                    IdSocialAccount.Scid(friend.scid),
                    friend.name,
                    friend.image,
                    friend.relationship,
                    false,
                    null
                ),
                null
            )
        }
    }
}
