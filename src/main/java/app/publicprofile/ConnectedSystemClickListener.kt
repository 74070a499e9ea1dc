/*
 * Handles a tap on one connected-game row by asking the activity to show a donation confirmation.
 * The dialog gets the game, the nickname from the host profile, a localized game name and a
 * DonationRequestAction that performs the donation.
 */
package app.publicprofile

import android.view.View
import app.ui2.mainActivity
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdConnectedSystem

class ConnectedSystemClickListener(val parent: SystemAdapter, val game: String, val connectedSystem: IdConnectedSystem) : View.OnClickListener {
    override fun onClick(v: View) {
        // Nothing is shown while the fragment has no main activity. The cast below throws if the
        // adapter's fragment is not a ProfileGamesFragment.
        parent.fragment.mainActivity?.let { activity ->
            val m = parent.fragment as ProfileGamesFragment
            val hostFragment = m.getHostFragment()
            // Falls back to an empty nickname when there is no host fragment, no profile, or n()
            // returns null.
            val nickname: String = hostFragment?.profile?.n() ?: ""
            activity.showDonateConfirmation(game, nickname,
                SupercellId.sharedServices.localeManager.getString(
                    "game_name_" + connectedSystem.id) ?: connectedSystem.id,
                    DonationRequestAction(this))
        }
    }
}
