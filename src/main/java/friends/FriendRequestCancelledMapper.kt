package friends

import app.account.AccountUpdateEvent
import app.account.NotificationArgs
import com.android.billingclient.api.e0_2
import com.sellerex.websocket.proxy.protocol.notifications.friends.NotificationFriendRequestCancelled

/**
 * Maps the websocket's friend-request-cancelled message (the requester withdrew a request this
 * player received) to the notification that drops it and lowers the invite count.
 */
object FriendRequestCancelledMapper {
    @JvmStatic
    fun toFriendRequestCancelled(message: NotificationFriendRequestCancelled, args: NotificationArgs): AccountUpdateEvent? {
        val account = e0_2.b(message.requester) ?: return null
        return AccountUpdateEvent(account, args)
    }
}
