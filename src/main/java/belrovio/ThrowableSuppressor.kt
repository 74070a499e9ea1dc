/*
 * Attaches exception to cause as suppressed, and does nothing when the lookup found no method.
 */
package belrovio

open class ThrowableSuppressor {
    open fun addSuppressedException(cause: Throwable, exception: Throwable) {
        ThrowableSuppression.addSuppressedMethod?.invoke(cause, exception)
    }
}
