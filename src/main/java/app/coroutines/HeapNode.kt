package app.coroutines

import jb.z0_2

/**
 * Heap entry that keeps its owning heap and current array slot.
 */
interface HeapNode {
    fun setHeap(heap: z0_2?)

    fun setIndex(index: Int)
}
