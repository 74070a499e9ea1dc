/*
 * Reads one chat message from JSON; every field is required, so a missing senderId, id, timestamp
 * or message throws JSONException, which ChatHistory catches to skip that message.
 */
package app.account

import java.util.Date
import org.json.JSONObject

class ChatMessage(jsonObject: JSONObject) {
    val senderId = jsonObject.getString("senderId")
    val messageId = jsonObject.getString("id")
    /**
     * The timestamp is taken as milliseconds since the epoch, so a value of 1000 is one second
     * past it; equals then compares these millisecond values.
     */
    val timestamp = Date(jsonObject.getLong("timestamp"))
    val message = jsonObject.getString("message")

    override fun toString(): String {
        return "IdChatMessage(senderId=$senderId, messageId=$messageId, timestamp=$timestamp, message=$message)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatMessage) return false

        if (senderId != other.senderId) return false
        if (messageId != other.messageId) return false
        if (timestamp != other.timestamp) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = senderId.hashCode()
        result = 31 * result + messageId.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + message.hashCode()
        return result
    }
}
