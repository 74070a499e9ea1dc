/*
 * Converts one friend-request-rejected message with no state kept, reading the requestee through
 * SocialAccountReader.
 */
package dexloader

import app.account.AccountRemovedEvent
import app.account.NotificationArgs
import com.android.billingclient.api.SocialAccountReader
import com.sellerex.websocket.proxy.protocol.notifications.friends.NotificationFriendRequestRejected

/**
 * Maps the websocket's friend-request-rejected message (the requestee refused this player's
 * request) to the notification that drops the request; no account gives no notification.
 */
object FriendRequestRejectedMapper {
    @JvmStatic
    fun toFriendRequestRejected(message: NotificationFriendRequestRejected, args: NotificationArgs): AccountRemovedEvent? {
        // A null from fromProto ends with null; otherwise the account and args go unchanged into
        // AccountRemovedEvent.
        val account = SocialAccountReader.fromProto(message.requestee) ?: return null
        return AccountRemovedEvent(account, args)
    }
}
