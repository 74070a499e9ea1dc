/*
 * Sends the donation for the tapped friend once confirmed, with ShowErrorAction as the failure
 * handler.
 */
package app.donate

import app.ui.failWeakly
import com.sellerex.id.SupercellId

class DonateRequestAction(val outer: DonateClickListener) : () -> Unit {
    override fun invoke() {
        val fragment = outer.adapter.fragment
        val scid = (outer.item as FriendRow).scid
        // The game name comes from the fragment's system; without one, nothing is sent.
        val game = fragment.system?.name ?: return
        SupercellId.sharedServices.shop.donate(game, scid)
            .failWeakly(fragment, ShowErrorAction)
    }
}
