/*
 * On a donate button tap, opens the activity's donate confirmation with the system name, the
 * friend's name ("" if absent) and the display name. A DonateRequestAction is passed as the
 * confirm action. Nothing happens when the fragment has no mainActivity.
 */
package app.donate

import android.view.View
import app.ui2.mainActivity
import app.ui.Overlappable

class DonateClickListener(val adapter: FriendsAdapter, val item: Overlappable) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.fragment.mainActivity?.also { m ->
            m.showDonateConfirmation(
                adapter.idSystem.name,
                (item as FriendRow).name ?: "",
                adapter.idSystem.displayName,
                DonateRequestAction(this)
            )
        }
    }
}
