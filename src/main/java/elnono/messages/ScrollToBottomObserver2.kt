/*
 * Scrolls the dialog's message list to its last row when rows are inserted, but only while the
 * shared flag says the list was at the bottom.
 */
package elnono.messages

import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.fragment_chat_messages_chat_page.*
import kotlin.jvm.internal.Ref

internal class ScrollToBottomObserver2(val adapter: MessageAdapter, val dialog: MessagesDialog, val atBottom: Ref.BooleanRef) :
    RecyclerView.AdapterDataObserver() {

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        if (atBottom.element) {
            dialog.messagesList.smoothScrollToPosition(adapter.itemCount - 1)
        }
    }
}
