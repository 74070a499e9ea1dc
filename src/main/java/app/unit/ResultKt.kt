/*
 * Gives the exception inside a Failure, and null for any other value.
 */
package app.unit

inline fun exceptionOrNull(value: Any?): Throwable? =
    when (value) {
        is Failure -> value.exception
        else -> null
    }
