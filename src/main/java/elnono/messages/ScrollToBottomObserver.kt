package elnono.messages

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.c1_2
import com.sellerex.id.R
import kotlin.jvm.internal.Ref

internal class ScrollToBottomObserver(private val adapter: MessagesAdapter, private val fragment: ChatMessagesFragment, private val atBottom: Ref.BooleanRef) : c1_2() {

    override fun d(positionStart: Int, itemCount: Int) {
        // Acts only if the user was at the bottom when last checked, so reading older messages is
        // not interrupted.
        if (atBottom.element) {
            // The target is one before adapter.b().
            fragment.M.findViewById<RecyclerView>(R.id.messagesList).d0(adapter.b() - 1)
        }
    }

}
