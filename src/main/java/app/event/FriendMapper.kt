/*
 * Converts friends from a protocol message or from a JSON object into IdFriend values, and returns
 * null when the account cannot be built.
 */
package app.event

import app.account.ProfileImages
import com.android.billingclient.api.SocialAccountReader
import com.sellerex.id.IdFriend
import com.sellerex.id.model.ProfileImage
import com.sellerex.websocket.proxy.protocol.notifications.friends.Friend
import org.json.JSONException
import org.json.JSONObject

object FriendMapper {
    fun toIdFriend(friend: Friend): IdFriend? {
        // Returns null when SocialAccountReader.fromProto gives no account.
        val account = SocialAccountReader.fromProto(friend.account) ?: return null

        // Image fields are read null-safely, so a friend without an image passes two nulls to
        // ProfileImages.create.
        return IdFriend(
            account,
            friend.name,
            ProfileImages.create(friend.image?.avatarImage, friend.image?.imageUrl)
        )
    }

    /**
     * A missing or non-string name becomes an empty string, and missing image fields become null.
     * A JSONException thrown while building the friend yields null instead of propagating.
     */
    fun fromJson(json: JSONObject): IdFriend? {
        return try {
            IdFriend(
                SocialAccountReader.fromJson(json),
                json.opt("name") as? String ?: "",
                ProfileImages.create(json.opt("avatarImage") as? String, json.opt("imageURL") as? String)
            )
        } catch (exception: JSONException) {
            exception.localizedMessage
            null
        }
    }
}
