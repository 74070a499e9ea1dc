package app.ui

import app.account.SeasonPassType
import app.account.ShopItem
import com.sellerex.id.IdShopProduct
import com.sellerex.id.SupercellId
import java.util.TimerTask

class PurchaseNotifier(private val purchases: List<ShopItem>) : TimerTask() {

    override fun run() {
        val purchases = purchases
            .filter {
                // Keeps items for the current game that are not season passes and not already in
                // the asset manager's purchases.
                it.games.contains(SupercellId.sharedServices.configuration.game)
                        && it.type != SeasonPassType.SEASON_PASS
                        && !SupercellId.sharedServices.eventDispatcher.reportedPurchaseIds.contains(it.id)
            }
            .groupBy { it.productId }
            .map { IdShopProduct(it.key, it.value.size) }
        // No notification is sent when filtering leaves nothing.
        if (purchases.isNotEmpty()) {
            SupercellId.purchasesReceivedNotification(purchases.toTypedArray())
        }

    }
}

/**
 * The name the profile load uses for [PurchaseNotifier]: the timer task, armed on the notification
 * queue's autoClaimTimer, that tells the game of the received shop items.
 */
typealias AutoClaimTask = PurchaseNotifier
