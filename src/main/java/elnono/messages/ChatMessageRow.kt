/*
 * Pairs a message with its sender as a list row whose priority is its layout id. Rows overlap when
 * the sender name, both avatar fields and the message text match, and cover each other when their
 * messageIds are equal.
 */
package elnono.messages

import app.account.ChatMember
import app.account.ChatMessage
import app.ui.Overlappable
import com.sellerex.id.R

internal data class ChatMessageRow(
        val chatMessage: ChatMessage,
        val chatSender: ChatMember
) : Overlappable {

    override val priority: Int = R.layout.fragment_chat_messages_chat_message

    override fun overlaps(other: Overlappable) = other is ChatMessageRow && chatSender.name == other.chatSender.name && chatSender.avatarImage == other.chatSender.avatarImage && chatSender.imageUrl == other.chatSender.imageUrl && chatMessage.message == other.chatMessage.message

    override fun covers(other: Overlappable) = other is ChatMessageRow && other.chatMessage.messageId == chatMessage.messageId

}
