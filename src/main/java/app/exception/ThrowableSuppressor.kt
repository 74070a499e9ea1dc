/*
 * Attaches exception to cause as a suppressed exception through reflection, and does nothing when
 * addSuppressed cannot be found or invoked.
 */
package app.exception

import belrovio.b_2

open class ThrowableSuppressor : b_2() {
    final override fun a(cause: Throwable, exception: Throwable) {
        try {
            Throwable::class.java.getDeclaredMethod("addSuppressed", Throwable::class.java).invoke(cause, exception)
        } catch (e: Exception) {
            // addSuppressed is not available; ignored
        }
    }
}
