/*
 * Forwards only cancellation exceptions to the given handler; every other exception is dropped
 * without any effect.
 */
package app.ui

import java.util.concurrent.CancellationException

class CancellationFilter(val onCancelled: (CancellationException) -> Unit) : (Exception) -> Unit {

    override fun invoke(e: Exception) {
        if (e is CancellationException) {
            onCancelled.invoke(e)
        }
    }
}
