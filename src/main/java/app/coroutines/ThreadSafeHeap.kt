/*
 * Keeps nodes in an array-backed binary min-heap and tells each node its heap and slot, so a node
 * can later be removed by index. Only add and poll are synchronized. removeAt, siftUp and swap
 * take no lock themselves. swap keeps each node's stored index equal to its array slot.
 */
package app.coroutines

@Suppress("PrivatePropertyName", "PropertyName", "UNCHECKED_CAST")
open class ThreadSafeHeap<T> where T : HeapNode, T : Comparable<in T> {
    // null until first add is invoked
    var elements: Array<T?>? = null
    /**
     * Volatile so isEmpty can read the size without the lock.
     */
    @kotlin.jvm.Volatile
    private var _size = 0

    @Synchronized
    fun add(node: T) {
        node.setHeap(this)
        val a = elements.let { a ->
            when {
                a == null -> (arrayOfNulls<HeapNode>(4) as Array<T?>).also { elements = it }
                // A full array doubles, so 4 elements in 4 slots grow to 8.
                _size >= a.size -> a.copyOf(_size * 2).also { elements = it }
                else -> a
            }
        }
        val i = _size++
        a[i] = node
        node.setIndex(i)
        siftUp(i)
    }

    val isEmpty: Boolean get() = _size == 0

    fun removeAt(index: Int): T {
        val a = elements!!
        _size--
        if (index < _size) {
            var i = index
            // The last node fills the gap, and the removed node now sits at _size.
            swap(index, _size)
            var j = (i - 1) / 2
            // If the moved node is smaller than its parent it rises. Otherwise it sinks toward its
            // smaller child until neither child is smaller.
            if (i > 0 && a[i]!! < a[j]!!) {
                swap(i, j)
                siftUp(j)
            } else {
                while (true) {
                    var l = 2 * i + 1
                    if (l >= _size) break
                    var k = l + 1
                    if (k < _size && a[k]!! < a[l]!!) l = k
                    if (a[i]!! <= a[l]!!) break
                    swap(i, l)
                    i = l
                }
            }
        }
        val result = a[_size]!!
        // The detached node gets a null heap and index -1.
        result.setHeap(null)
        result.setIndex(-1)
        a[_size] = null
        return result
    }

    @Synchronized
    fun poll(): T? =
        if (_size > 0) removeAt(0)
        else null

    fun siftUp(index: Int) {
        var i = index
        val a = elements!!
        while (i > 0) {
            val j = (i - 1) / 2
            // Stops once the parent is not greater.
            if (a[j]!! <= a[i]!!) return
            swap(i, j)
            i = j
        }
    }

    fun swap(i: Int, j: Int) {
        val a = elements!!
        val ai = a[i]!!
        val aj = a[j]!!
        a[i] = aj
        a[j] = ai
        ai.setIndex(j)
        aj.setIndex(i)
    }
}
