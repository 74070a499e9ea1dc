/*
 * Builds a ping notification from a websocket ping message, carrying over only its token and the
 * shared arguments it is given.
 */
package androidx.fragment.app

import app.account.NotificationArgs
import com.sellerex.websocket.proxy.protocol.notifications.system.NotificationPing
import notification.PingNotification

/**
 * Maps the websocket's ping message to the app's notification, as the JSON "PING" payload is
 * mapped in SupercellId.
 */
object q0_2 {
    @JvmStatic
    fun e(message: NotificationPing, args: NotificationArgs): PingNotification = PingNotification(message.token, args)
}
