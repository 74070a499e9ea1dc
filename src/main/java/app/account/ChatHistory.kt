/*
 * Builds a chat transcript from one JSON object, turning the members object into ChatMember
 * instances and the messages array into ChatMessage instances. Bad entries are skipped one by one,
 * so one malformed entry does not drop the rest, but a missing members object or messages array
 * makes the constructor throw.
 */
package app.account

import java.text.ParseException
import org.json.JSONException
import org.json.JSONObject

class ChatHistory(data: JSONObject) {
    /**
     * Keys serve only to look up values; each member's id comes from the id field inside its
     * value, and non-object values are skipped.
     */
    val members = data.getJSONObject("members").let {
        val keys = it.keys()

        buildList {
            while (keys.hasNext()) {
                try {
                    val id = keys.next() ?: continue
                    val memberData = it.get(id) as? JSONObject ?: continue
                    add(ChatMember(memberData))
                } catch (e: JSONException) {
                    e.localizedMessage
                } catch (e: ParseException) {
                    e.localizedMessage
                }
            }
        }
    }

    val messages = data.getJSONArray("messages").let {
        buildList {
            for (i in 0 until it.length()) {
                try {
                    // Non-object slots are skipped, and so is any message whose constructor
                    // throws, such as one lacking a timestamp.
                    add(it.optJSONObject(i)?.let(::ChatMessage) ?: continue)
                } catch (e: JSONException) {
                    e.localizedMessage
                } catch (e: ParseException) {
                    e.localizedMessage
                }
            }
        }
    }

    override fun toString(): String {
        return "IdChatMessages(members=$members, messages=$messages)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatHistory) return false

        if (members != other.members) return false
        if (messages != other.messages) return false

        return true
    }

    override fun hashCode(): Int {
        var result = members.hashCode()
        result = 31 * result + messages.hashCode()
        return result
    }
}
