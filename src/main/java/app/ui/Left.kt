/*
 * Left branch of Either holding one value. Two Lefts are equal when their values are equal, and a
 * null value hashes to zero.
 */
package app.ui

class Left<out A>(val value: A) : Either<A, Nothing>() {
    /** [value] under the short name some callers use. */
    val t: A
        get() = value

    override fun toString(): String = "Left(value=$value)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Left<*>) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value?.hashCode() ?: 0
    }
}
