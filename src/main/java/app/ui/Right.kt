package app.ui

/**
 * Left type is Nothing, so a Right fits any Either with right type B.
 */
data class Right<out B>(val value: B) : Either<Nothing, B>() {
    /** The name callers use for [value] when it holds a failure. */
    val error: B
        get() = value

    /** [value] under the short name some callers use. */
    val t: B
        get() = value
}
