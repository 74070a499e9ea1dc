/*
 * Inclusive Int range with step 1. Every empty range equals every other and hashes to -1, with
 * EMPTY being 1..0; otherwise the hash is 31*first+last, so 2..5 gives 67.
 */
package app.util.ranges

public class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {

    override fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean =
        other is IntRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * first + last

    override fun toString(): String = "$first..$last"

    companion object {

        public val EMPTY: IntRange = IntRange(1, 0)
    }
}
