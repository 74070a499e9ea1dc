/*
 * Serializable two-value holder with value equality and destructuring support.
 */
package app.unit

import java.io.Serializable

class Pair<out A, out B>(
    val first: A,
    val second: B
): Serializable {
    override fun toString(): String = "($first, $second)"
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Pair<*, *>) return false
        return first == other.first && second == other.second
    }

    override fun hashCode(): Int {
        // Hash is first * 31 + second with null as 0, so (1, 2) gives 33.
        return (first?.hashCode() ?: 0) * 31 + (second?.hashCode() ?: 0)
    }

    operator fun component1(): A = first
    operator fun component2(): B = second
}
