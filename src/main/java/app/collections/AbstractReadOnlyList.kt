/*
 * Base for read-only lists built on get and size: iteration, searching, sublists, equality and
 * hashing all derive from positional access, and equals and hashCode are final so every subclass
 * compares alike.
 */
package app.collections

internal abstract class AbstractReadOnlyList<out E> : AbstractReadOnlyCollection<E>(), List<E> {

    abstract override fun get(index: Int): E

    override fun iterator(): Iterator<E> {
        // The iterator walks indices from 0 through get, so its cost follows the cost of get.
        return IndexedListIterator(this) as Iterator<E>
    }

    override fun indexOf(element: @UnsafeVariance E): Int {
        var index = 0
        for (item in this) {
            if (item == element) {
                return index
            }
            index++
        }
        return -1
    }

    override fun lastIndexOf(element: @UnsafeVariance E): Int {
        // The iterator starts past the last element and walks backwards, so the first match found
        // is the last one.
        val iterator = ReadOnlyListIterator(this, size)
        while (iterator.hasPrevious()) {
            if (iterator.previous() == element) {
                // Relies on nextIndex() after previous() giving the position of the element just
                // returned.
                return iterator.nextIndex()
            }
        }
        return -1
    }

    final override fun listIterator(): ListIterator<E> {
        return ReadOnlyListIterator(this, 0) as ListIterator<E>
    }

    final override fun listIterator(index: Int): ListIterator<E> {
        return ReadOnlyListIterator(this, index) as ListIterator<E>
    }

    final override fun subList(fromIndex: Int, toIndex: Int): List<E> {
        return SubList(this, fromIndex, toIndex)
    }

    final override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        } else if (other is List<*>) {
            val otherList = other as Collection<*>
            // Lists of different sizes are rejected before any element is read; any List, not only
            // this type, can be equal.
            if (size == otherList.size) {
                val iterator1 = iterator()
                val thisIterator = otherList.iterator()

                var match = true
                do {
                    if (!iterator1.hasNext()) {
                        return match
                    }

                    // On the first mismatch the loop ends and false is returned; with [1,2]
                    // against [1,3] the second pair fails.
                    if (iterator1.next() != thisIterator.next()) {
                        match = false
                    }
                } while (match)
            }
        }

        return false
    }

    final override fun hashCode(): Int {
        // Starts at 1 and folds each element as hash*31 plus its hash, nulls adding 0; an empty
        // list gives 1, and [a] gives 31 + a.hashCode().
        var hash = 1

        for (item in this) {
            hash = hash * 31 + (item?.hashCode() ?: 0)
        }

        return hash
    }

}
