/*
 * Sets the shared flag to true on each scroll-state change when the list cannot scroll further
 * down.
 */
package elnono.messages

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

internal class AtBottomScrollListener(private val atBottom: Ref.BooleanRef) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        atBottom.element = !recyclerView.canScrollVertically(1)
    }
}
