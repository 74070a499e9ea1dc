/*
 * Converts one message into one event and keeps no state; callers treat a null result as a message
 * to skip.
 */
package crypto

import app.account.NotificationArgs
import app.account.ScidEvent
import com.sellerex.websocket.proxy.protocol.notifications.store.NotificationDonationRejected

/**
 * Maps the websocket's donation-rejected message to the notification carrying the item id (the
 * JSON "DONATION_REJECTED" payload's "id"); an empty id gives no notification.
 */
object DonationRejectedMapper {
    @JvmStatic
    fun toDonationRejected(message: NotificationDonationRejected, args: NotificationArgs): ScidEvent? {
        // Example: itemId "" returns null, while "abc" yields ScidEvent("abc", args).
        val itemId = message.itemId.takeIf { it.isNotEmpty() } ?: return null
        return ScidEvent(itemId, args)
    }
}
