/*
 * Serializable three-value holder with value equality, destructuring and a position-weighted hash.
 */
package app.unit

import java.io.Serializable

class Triple<out A, out B, out C>(
    val first: A,
    val second: B,
    val third: C
) : Serializable {
    operator fun component1(): A = first
    operator fun component2(): B = second
    operator fun component3(): C = third

    override fun toString(): String = "($first, $second, $third)"
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Triple<*, *, *>) return false
        return first == other.first && second == other.second && third == other.third
    }

    override fun hashCode(): Int {
        val firstHashCode = first?.hashCode() ?: 0
        val secondHashCode = second?.hashCode() ?: 0
        val thirdHashCode = third?.hashCode() ?: 0
        // Each slot is weighted by a power of 31, with null as 0; (1, 2, 3) gives 961 + 62 + 3 =
        // 1026.
        return firstHashCode * 31 * 31 + secondHashCode * 31 + thirdHashCode
    }
}
