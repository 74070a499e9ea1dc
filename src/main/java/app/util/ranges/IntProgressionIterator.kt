/*
 * Walks from first by step and stops only when the value equals last, so last must be first plus a
 * whole number of steps; for example, 1, 5 with step 2 yields 1, 3, 5.
 */
package app.util.ranges

import app.collections.IntIterator

internal class IntProgressionIterator(first: Int, last: Int, private val step: Int) : IntIterator() {
    private val finalElement: Int = last
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next: Int = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextInt(): Int {
        val value = next
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
