package app.ui

sealed class Either<out A, out B> {
    /**
     * Null unless this is a Left; right is likewise null unless a Right.
     */
    val left: A?
        get() {
            @Suppress("UNCHECKED_CAST")
            return (this as? Left<A>)?.value
        }

    val right: B?
        get() {
            @Suppress("UNCHECKED_CAST")
            return (this as? Right<B>)?.value
        }
}

/** The Left value, or null when this is a Right. */
fun <A, B> Either<A, B>.getOrNull(): A? = left
