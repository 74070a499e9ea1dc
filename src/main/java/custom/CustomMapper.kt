/*
 * Converts each incoming message with no state kept; a null result means the message is dropped
 * rather than shown.
 */
package custom

import app.account.Custom
import app.account.NotificationArgs
import com.sellerex.websocket.proxy.protocol.notifications.promotion.NotificationCustom

/**
 * Maps the websocket's custom message to the app's notification, in the order the JSON "CUSTOM"
 * payload is mapped in SupercellId (message key, button key, link, logo image key, game icon key).
 * The message key, link and logo key are required; an empty button or game icon key becomes null.
 */
object CustomMapper {
    @JvmStatic
    fun toCustom(message: NotificationCustom, args: NotificationArgs): Custom? {
        // Any empty required field returns null at once, while the optional keys never cause a
        // drop. For instance, a message key and logo key with link "" returns null, but an empty
        // button key only leaves buttonKey null.
        val messageKey = message.messageKey.takeIf { it.isNotEmpty() } ?: return null
        val buttonKey = message.buttonKey.takeIf { it.isNotEmpty() }
        val link = message.link.takeIf { it.isNotEmpty() } ?: return null
        val logoImageKey = message.logoImageKey.takeIf { it.isNotEmpty() } ?: return null
        val gameIconKey = message.gameIconKey.takeIf { it.isNotEmpty() }
        return Custom(messageKey, buttonKey, link, logoImageKey, gameIconKey, args)
    }
}
