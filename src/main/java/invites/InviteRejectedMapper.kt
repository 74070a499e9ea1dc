package invites

import app.account.AccountLinkedEvent
import app.account.NotificationArgs
import com.android.billingclient.api.e0_2
import com.sellerex.websocket.proxy.protocol.notifications.invitetoplay.NotificationInviteToPlayRejected

/**
 * Maps the websocket's invite-to-play-rejected message to the notification that tells the game;
 * no invitee account gives no notification.
 */
object InviteRejectedMapper {
    @JvmStatic
    fun toInviteRejected(message: NotificationInviteToPlayRejected, args: NotificationArgs): AccountLinkedEvent? {
        val account = e0_2.b(message.inviteeAccount) ?: return null
        return AccountLinkedEvent(account, args)
    }
}
