/*
 * Error callback that ignores the exception and returns null.
 */
package app.ui

object NoOpErrorHandler : (Exception) -> Unit? {
    override fun invoke(error: Exception): Unit? = null
}
