/*
 * Lets a heap element record which heap holds it and its slot there.
 */
package app.coroutines

interface HeapNode {
    fun setHeap(heap: ThreadSafeHeap<*>?)

    fun setIndex(index: Int)
}
