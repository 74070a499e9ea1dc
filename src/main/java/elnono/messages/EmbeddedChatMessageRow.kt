/*
 * A message-and-sender row with the same layout priority and matching rules as ChatMessageRow, yet
 * a distinct type, so neither type's overlaps or covers ever matches the other.
 */
package elnono.messages

import app.account.ChatMember
import app.account.ChatMessage
import app.ui.Overlappable
import com.sellerex.id.R

internal data class EmbeddedChatMessageRow(
        val chatMessage: ChatMessage,
        val chatSender: ChatMember
) : Overlappable {

    override val priority: Int = R.layout.fragment_chat_messages_chat_message

    /**
     * Ignores messageId: two messages with equal text from senders with equal fields overlap.
     */
    override fun overlaps(other: Overlappable): Boolean {
        return other is EmbeddedChatMessageRow &&
                chatSender.name == other.chatSender.name &&
                chatSender.avatarImage == other.chatSender.avatarImage &&
                chatSender.imageUrl == other.chatSender.imageUrl &&
                chatMessage.message == other.chatMessage.message
    }

    override fun covers(other: Overlappable): Boolean {
        return other is EmbeddedChatMessageRow &&
                other.chatMessage.messageId == chatMessage.messageId
    }

}
