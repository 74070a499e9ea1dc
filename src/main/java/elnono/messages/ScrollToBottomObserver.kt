/*
 * Keeps the list pinned: when rows are inserted while the shared flag says the list sat at its
 * bottom, it smoothly scrolls messagesList to the last item.
 */
package elnono.messages

import androidx.recyclerview.widget.RecyclerView
import com.sellerex.id.R
import kotlin.jvm.internal.Ref

internal class ScrollToBottomObserver(private val adapter: MessagesAdapter, private val fragment: ChatMessagesFragment, private val atBottom: Ref.BooleanRef) : RecyclerView.AdapterDataObserver() {

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        if (atBottom.element) {
            // The target is the last item.
            fragment.requireView().findViewById<RecyclerView>(R.id.messagesList).smoothScrollToPosition(adapter.itemCount - 1)
        }
    }

}
