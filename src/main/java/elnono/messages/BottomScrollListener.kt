/*
 * Records in a shared flag, at each scroll-state change, whether the list can no longer scroll
 * down.
 */
package elnono.messages

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

class BottomScrollListener(val atBottom: Ref.BooleanRef) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        atBottom.element = !recyclerView.canScrollVertically(1)
    }
}
