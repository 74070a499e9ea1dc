package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

/**
 * Awaits a deferred result and calls [error] if it fails. Silently discards the result on success.
 *
 * @param deferred The async result to await.
 * @param error    Called with the exception if failed. Defaults to no-op.
 */
suspend fun CoroutineScope.promiseFail(
    deferred: Deferred<*>,
    error: (Exception) -> Unit? = NoOpErrorHandler
) {
    // Only Exception is caught, and CancellationException is one, so cancellation also goes to
    // error.
    try {
        deferred.await()
    } catch (e: Exception) {
        error.invoke(e)
    }
}
