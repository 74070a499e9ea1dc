/*
 * Handles two callbacks, chosen by type: type 0 stores shop data filtered to the fragment's game
 * and refreshes the game list, and any other type logs a confirmed donation decline and asks the
 * shop service to decline that donation. The target is cast according to type, so a target of the
 * wrong kind fails with a class cast exception.
 */
package app.account.games

import androidx.appcompat.widget.ScreenAnalytics
import androidx.recyclerview.widget.RecyclerView
import app.account.state.ShopData
import app.messages.DeclineDonationClickListener
import app.messages.ReceivedDonationRow
import app.messages.ShowErrorHandler
import app.ui.subscribe
import app.ui2.ConfirmDialog
import com.sellerex.id.R
import com.sellerex.id.SupercellId

class DonationActionHandler(val target: Any, val type: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when(type) {
            // shop data loaded for the game fragment
            0 -> {
                val shopData = p1 as ShopData?

                val fragment = target as GameFragment
                val gameName = fragment.gameName
                if (gameName != null) {
                    // A null shop data result clears the fragment's shop data instead of keeping
                    // the old value.
                    fragment.shopData = shopData?.filterSeasonPassGroup(gameName)
                    fragment.reloadItems()

                    val rv = fragment.view?.findViewById<RecyclerView>(R.id.contentList)
                    (rv?.adapter as? FriendListAdapter)?.refreshAll()
                }
            }

            // donation decline confirmed
            else -> {
                p1 as ConfirmDialog

                ScreenAnalytics.logEvent(SupercellId, "Messages - Friends - Donation - Confirm Decline", "click", null, 24)

                val listener = target as DeclineDonationClickListener
                val messagesFragment = listener.adapter.fragment
                val item = listener.item as ReceivedDonationRow

                // Errors from the decline call go to ShowErrorHandler, and the subscription is
                // tied to the messages fragment.
                SupercellId.sharedServices.shop.decline(item.shopItem)
                        .subscribe(messagesFragment, onError = ShowErrorHandler)
            }
        }
    }
}
