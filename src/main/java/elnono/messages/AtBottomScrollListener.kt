package elnono.messages

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.q1_2
import kotlin.jvm.internal.Ref

internal class AtBottomScrollListener(private val atBottom: Ref.BooleanRef) : q1_2() {

    override fun a(newState: Int, recyclerView: RecyclerView) {
        // True when the list cannot scroll any further down.
        atBottom.element = !recyclerView.canScrollVertically(1)
    }
}
