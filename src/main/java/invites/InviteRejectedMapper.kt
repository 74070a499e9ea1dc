/*
 * Converts one invite-to-play-rejected message, with no state kept, keyed on the invitee account.
 */
package invites

import app.account.AccountLinkedEvent
import app.account.NotificationArgs
import com.android.billingclient.api.SocialAccountReader
import com.sellerex.websocket.proxy.protocol.notifications.invitetoplay.NotificationInviteToPlayRejected

/**
 * Maps the websocket's invite-to-play-rejected message to the notification that tells the game;
 * no invitee account gives no notification.
 */
object InviteRejectedMapper {
    @JvmStatic
    fun toInviteRejected(message: NotificationInviteToPlayRejected, args: NotificationArgs): AccountLinkedEvent? {
        // A null from fromProto ends with null; otherwise the invitee and args go unchanged into
        // AccountLinkedEvent.
        val account = SocialAccountReader.fromProto(message.inviteeAccount) ?: return null
        return AccountLinkedEvent(account, args)
    }
}
