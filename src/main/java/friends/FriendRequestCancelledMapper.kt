/*
 * Converts one friend-request-cancelled message, with no state kept, keyed on its requester
 * account.
 */
package friends

import app.account.AccountUpdateEvent
import app.account.NotificationArgs
import com.android.billingclient.api.SocialAccountReader
import com.sellerex.websocket.proxy.protocol.notifications.friends.NotificationFriendRequestCancelled

/**
 * Maps the websocket's friend-request-cancelled message (the requester withdrew a request this
 * player received) to the notification that drops it and lowers the invite count.
 */
object FriendRequestCancelledMapper {
    @JvmStatic
    fun toFriendRequestCancelled(message: NotificationFriendRequestCancelled, args: NotificationArgs): AccountUpdateEvent? {
        // A null from fromProto ends with null; otherwise the requester and args go unchanged into
        // AccountUpdateEvent.
        val account = SocialAccountReader.fromProto(message.requester) ?: return null
        return AccountUpdateEvent(account, args)
    }
}
