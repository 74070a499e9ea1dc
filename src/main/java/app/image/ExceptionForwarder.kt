/*
 * Fails the wrapped deferred with the given exception; an already completed deferred stays
 * unchanged.
 */
package app.image

import kotlinx.coroutines.CompletableDeferred

class ExceptionForwarder(private val result: CompletableDeferred<*>) : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        result.completeExceptionally(exception)
    }
}
