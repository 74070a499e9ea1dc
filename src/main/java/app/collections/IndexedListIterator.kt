/*
 * Forward iterator over a read-only list by index; size is re-read on every hasNext.
 */
package app.collections

internal open class IndexedListIterator(val list: AbstractReadOnlyList<*>) : Iterator<Any?> {

    var index: Int = 0

    final override fun hasNext(): Boolean {
        return index < list.size
    }

    final override fun next(): Any? {
        if (!hasNext()) throw NoSuchElementException()
        return list[index++]
    }
}
