/*
 * Click listener that pushes a fresh InviteFriendsFragment back stack entry onto the main activity
 * reached through the adapter's fragment.
 */
package androidx.appcompat.widget

import android.view.View
import app.profile.FriendsAdapter
import app.ui2.mainActivity
import com.sellerex.id.ui.invitefriends.InviteFriendsFragment

/**
 * The add-friends button at the end of the friends list: opens the invite friends screen. The
 * kind is always 1.
 */
class a3_2(private val adapter: FriendsAdapter, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // If that fragment has no main activity, the safe call makes the click a no-op.
        adapter.fragment.mainActivity?.navigateTo(InviteFriendsFragment.BackStackEntry())
    }
}
