/*
 * Exception handler function that discards every exception and returns null.
 */
package app.ui

object IgnoreExceptionHandler : (Exception) -> Any? {
    override fun invoke(exception: Exception): Any? = null
}
