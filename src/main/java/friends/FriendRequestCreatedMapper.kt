/*
 * Converts one friend-request-created message, with no state kept, into one notification with
 * account, name and images.
 */
package friends

import app.account.FriendRequestCreatedNotification
import app.account.NotificationArgs
import app.account.ProfileImages
import com.android.billingclient.api.SocialAccountReader
import com.sellerex.websocket.proxy.protocol.notifications.friends.NotificationFriendRequestCreated

/**
 * Maps the websocket's friend-request-created message to the app's notification, as the JSON
 * "FRIEND_REQUEST_CREATED" payload is mapped in SupercellId. Without a requester account there is
 * no notification; an empty name becomes null.
 */
object FriendRequestCreatedMapper {
    @JvmStatic
    fun toFriendRequestCreated(message: NotificationFriendRequestCreated, args: NotificationArgs): FriendRequestCreatedNotification? {
        // Checked first, so a missing account drops the message whatever its name or image.
        val account = SocialAccountReader.fromProto(message.requester) ?: return null
        val name = message.name.takeIf { it.isNotEmpty() }
        // The image goes through ProfileImages.fromIdImage with no null or empty check here.
        return FriendRequestCreatedNotification(account, name, ProfileImages.fromIdImage(message.image), args)
    }
}
