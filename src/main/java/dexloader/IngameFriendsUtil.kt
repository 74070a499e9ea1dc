/*
 * Converts one add-in-game-friends message, with no state kept, into one notification keyed by its
 * token.
 */
package dexloader

import app.account.AddIngameFriends
import app.account.NotificationArgs
import com.sellerex.websocket.proxy.protocol.notifications.promotion.NotificationAddIngameFriends

/**
 * Maps the websocket's add-in-game-friends message to the app's notification, as the JSON
 * "ADD_IN_GAME_FRIENDS" payload is mapped in SupercellId. An empty token gives no notification.
 */
object IngameFriendsUtil {
    @JvmStatic
    fun toAddIngameFriends(message: NotificationAddIngameFriends, args: NotificationArgs): AddIngameFriends? {
        // Example: token "" returns null, while any non-empty token passes through as is with
        // args.
        val token = message.token.takeIf { it.isNotEmpty() } ?: return null
        return AddIngameFriends(token, args)
    }
}
