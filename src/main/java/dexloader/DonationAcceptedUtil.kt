/*
 * Converts one donation-accepted message with no state kept; callers skip the message when the
 * result is null.
 */
package dexloader

import app.account.NamedNotification
import app.account.NotificationArgs
import com.sellerex.websocket.proxy.protocol.notifications.store.NotificationDonationAccepted

/**
 * Maps the websocket's donation-accepted message to the notification carrying the item id (the
 * JSON "DONATION_ACCEPTED" payload's "id"); an empty id gives no notification.
 */
object DonationAcceptedUtil {
    @JvmStatic
    fun toDonationAccepted(message: NotificationDonationAccepted, args: NotificationArgs): NamedNotification? {
        // Example: an empty itemId returns null, while a non-empty one goes unchanged into
        // NamedNotification(itemId, args).
        val itemId = message.itemId.takeIf { it.isNotEmpty() } ?: return null
        return NamedNotification(itemId, args)
    }
}
