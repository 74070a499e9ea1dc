/*
 * Holds a friend request sender's scid, name and profile image, built either directly or from a
 * FriendRequestSender message, with value equality over all three fields.
 */
package app.account

import com.sellerex.id.model.ProfileImage
import com.sellerex.websocket.proxy.protocol.notifications.promotion.FriendRequestSender

class PendingFriend {
	val scid: String?
	val name: String?
	val image: ProfileImage

	constructor(scid: String?, name: String?, image: ProfileImage) {
		this.scid = scid
		this.name = name
		this.image = image
	}

	constructor(message: FriendRequestSender) {
		this.scid = message.fromScid
		// An empty name is stored as null, so it compares equal to a friend built with a null
		// name.
		this.name = message.name?.takeIf { it.isNotEmpty() }
		this.image = ProfileImage.fromIdImage(message.image)
	}

	override fun toString(): String {
		return "IdPendingFriend(scid=$scid, name=$name, image=$image)"
	}

	override fun equals(other: Any?): Boolean {
		return this === other ||
				other is PendingFriend &&
				this.scid == other.scid &&
				this.name == other.name &&
				this.image == other.image
	}

	override fun hashCode(): Int {
        // A null scid or name hashes to 0 through Kotlin's nullable hashCode.
        var result = scid.hashCode()
		result = 31 * result + name.hashCode()
		result = 31 * result + image.hashCode()
		return result
	}
}
