/*
 * Reads one chat participant from JSON. The id and name are required and read with getString,
 * which throws JSONException when either is missing, while scid, avatarImage and imageURL are
 * optional.
 */
package app.account

import org.json.JSONObject

class ChatMember(jsonObject: JSONObject) {
    val senderId = jsonObject.getString("id")
    /**
     * A missing key, a JSON null or a non-string value such as a number all yield null here,
     * because opt gives null or JSONObject.NULL and as? String rejects the rest.
     */
    val scid = jsonObject.opt("scid").takeIf { it != null && it != JSONObject.NULL } as? String
    val name = jsonObject.getString("name")
    val avatarImage = jsonObject.opt("avatarImage").takeIf { it != null && it != JSONObject.NULL } as? String
    val imageUrl = jsonObject.opt("imageURL").takeIf { it != null && it != JSONObject.NULL } as? String

    override fun toString(): String {
        return "IdChatMember(senderId=$senderId, scid=$scid, name=$name, avatarImage=$avatarImage, imageURL=$imageUrl)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatMember) return false

        if (senderId != other.senderId) return false
        if (scid != other.scid) return false
        if (name != other.name) return false
        if (avatarImage != other.avatarImage) return false
        if (imageUrl != other.imageUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = senderId.hashCode()
        result = 31 * result + (scid?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + (avatarImage?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        return result
    }
}
