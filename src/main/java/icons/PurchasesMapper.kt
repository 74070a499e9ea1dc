/*
 * Converts one purchases-received message with no state kept; the product is optional, while the
 * items and the token decide whether a notification exists.
 */
package icons

import app.account.NotificationArgs
import app.account.PurchasesReceivedNotification
import app.account.ShopItem
import app.account.ShopProduct
import com.sellerex.websocket.proxy.protocol.notifications.store.NotificationPurchasesReceived

/**
 * Maps the websocket's purchases-received message to the app's notification, as the JSON
 * "ITEMS_ADDED_V1" payload is mapped in SupercellId: a product that can't be read gives no
 * summary, a quantity of 0 counts as 1, an unreadable item or an empty token gives no notification.
 */
object PurchasesMapper {
    @JvmStatic
    fun toPurchasesReceived(message: NotificationPurchasesReceived, args: NotificationArgs): PurchasesReceivedNotification? {
        // A failure to read the product is swallowed to null, and the notification still goes
        // ahead.
        val product = if (message.hasProduct()) {
            try {
                ShopProduct(message.product)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        // Example: quantity 0 becomes 1, while quantity 3 stays 3.
        val count = message.productQuantity.takeIf { it != 0 } ?: 1
        // One bad item drops the whole message, not only that item.
        val items = try {
            message.itemsList.map { ShopItem(it) }
        } catch (e: Exception) {
            return null
        }
        // An empty token also returns null.
        val token = message.token.takeIf { it.isNotEmpty() } ?: return null
        return PurchasesReceivedNotification(product, count, items, token, args)
    }
}
