/*
 * Turns feed results into list rows for the messages dialog, or for other kinds maps one error
 * onto friend rows. For kind 0, a null input means the feed is still loading, a Left chat history
 * becomes message rows and a Right error becomes a single error row. The rows are stored on the
 * dialog and set the visibility of the list and progress bar. They are then diffed asynchronously
 * against the adapter's current items before the adapter's differ applies them.
 */
package elnono.messages

import android.view.View
import app.account.ChatHistory
import app.account.ChatMessage
import app.onboarding.FriendRow
import app.ui.Either
import app.ui.ErrorRow
import app.ui.MessageRow
import app.ui.Left
import app.ui.Overlappable
import app.ui.Right
import app.ui.launchAsync
import com.sellerex.id.util.NormalizedError
import kotlinx.android.synthetic.main.fragment_chat_messages_chat_page.*

internal class MessageListMapper(
    val source: Any,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0 -> {
                with(source as MessagesDialog) {
                    // Each message is paired with the first member whose senderId matches.
                    // Messages with no matching member are dropped, so a history of 3 messages
                    // where one sender is missing yields 2 rows.
                    val result: Either<List<EmbeddedChatMessageRow>, NormalizedError>? =
                        when (val either = p1 as Either<ChatHistory, NormalizedError>?) {
                            null -> null
                            is Left -> {
                                val chatHistory = either.value as ChatHistory
                                val list: MutableList<EmbeddedChatMessageRow> = mutableListOf()
                                chatHistory.messages.forEach { message: ChatMessage ->
                                    val member = chatHistory.members.firstOrNull {
                                        it.senderId == message.senderId
                                    }
                                    val chatMessageRow = when {
                                        member == null -> null
                                        else -> EmbeddedChatMessageRow(message, member)
                                    }
                                    if (chatMessageRow != null) {
                                        list.add(chatMessageRow)
                                    }
                                }
                                Left(list)
                            }
                            is Right -> Right((either.value as NormalizedError))
                        }
                    // A null result stays null, meaning loading. An error becomes one ErrorRow. An
                    // empty row list becomes one MessageRow holding the no-new-messages key.
                    val result2: List<Overlappable>? = when (result) {
                        null -> null
                        is Right -> listOf(ErrorRow(result.value))
                        else -> {
                            val list = result.left?.takeIf { it.isNotEmpty() } ?: emptyList()
                            if (list.isEmpty()) {
                                listOf(MessageRow("account_messages_no_new_messages"))
                            } else {
                                // Consecutive rows of the same type are separated by a divider.
                                list.withIndex().flatMap { (index, value) ->
                                    val prevIsSame =
                                        index > 0 && list[index - 1].javaClass == value.javaClass
                                    // All rows here share one class, so every row after the first
                                    // is preceded by the shared divider: rows A, B, C become A,
                                    // divider, B, divider, C.
                                    if (!prevIsSame) listOf(value) else {
                                        val spacer = listOf(
                                            ChatDefaults.defaultItem,
                                            value as Overlappable)
                                        spacer
                                    }
                                }
                            }
                        }
                    }
                    // Stored before the visibility and diff steps, so the dialog's messages field
                    // reflects this result even if the list view is absent.
                    messages = result2

                    // The list is hidden and the progress bar shown only while the result is null;
                    // the ?. calls skip these steps when the views are absent.
                    messagesList?.visibility = if (result2 == null) View.INVISIBLE else View.VISIBLE
                    progressBar?.visibility = if (result2 == null) View.VISIBLE else View.INVISIBLE

                    // The diff compares the adapter's current items with the new rows. If the list
                    // has no MessageAdapter, nothing is diffed.
                    val mAdapter = messagesList?.adapter as? MessageAdapter
                    mAdapter?.let { adapter ->
                        adapter.differ.attach(
                            launchAsync(
                                MessageDiffSupplier(
                                    adapter.items,
                                    result2
                                )
                            )
                        )
                    }
                }
                // Kind 0 always returns Unit.
                return Unit
            }
            else -> {
                val error = p1 as Exception
                // Maps each friend row's appAccount to the same exception; when two rows share an
                // account, the map keeps the later one.
                return (source as List<FriendRow>).associateBy({ it.appAccount }, { error })
            }
        }
    }
}
