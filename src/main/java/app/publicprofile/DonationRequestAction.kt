/*
 * Performs the donation confirmed from a ConnectedSystemClickListener by asking the shop service
 * to donate the clicked game to the viewed account's scid.
 */
package app.publicprofile

import app.changeemail.ChangeEmailResultHandler
import app.ui.AsyncUtils
import com.sellerex.id.SupercellId

class DonationRequestAction(val state: ConnectedSystemClickListener): () -> Unit {
    override fun invoke() {
        val m = state.parent.fragment as ProfileGamesFragment
        val game = state.game
        val fragment = m.getHostFragment()
        val account = fragment?.getAccount()
        // Does nothing when the host fragment, its account or the account's scid is missing.
        if (account != null) {
            val scid = account.scid
            if (scid != null) {
                val promise = SupercellId.sharedServices.shop.donate(game, scid)
                // Failures of the donate promise go to ChangeEmailResultHandler.errorHandler with
                // the page.
                AsyncUtils.failWeakly(promise, m) { page, e -> ChangeEmailResultHandler.errorHandler(page, e) }
            }
        }
    }
}
