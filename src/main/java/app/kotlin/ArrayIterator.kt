/*
 * Read-only iterator over an array that advances an index and turns out-of-bounds reads into
 * NoSuchElementException.
 */
package app.kotlin

internal class ArrayIterator<out T> constructor(private val array: Array<out T>) : Iterator<T> {

    private var index = 0

    public override fun hasNext() = index < array.size

    public override fun next(): T {
        try {
            return array[index++]
        }
        catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the post-increment, so a failed next leaves the position at the end.
            index--
            throw NoSuchElementException(e.message)
        }
    }

    public fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

}
