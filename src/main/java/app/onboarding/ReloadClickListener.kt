/*
 * Retrying clears the friend list and starts a new load of in-game friends to invite.
 */
package app.onboarding

import android.view.View
import app.ui.AsyncUtils
import com.sellerex.id.SupercellId

class ReloadClickListener(private val adapter: FriendsAdapter) : View.OnClickListener {

    override fun onClick(v: View) {
        // Setting null first drops the old rows before the new load is attached.
        adapter.fragment.setFriends(null)

        val ingameFriendsPromise = loadIngameFriendsToInvite()

        adapter.fragment.friendsState.attach(ingameFriendsPromise)
    }
}
