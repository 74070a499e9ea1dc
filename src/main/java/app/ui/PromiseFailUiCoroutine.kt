package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

/**
 * Awaits a deferred result and calls [error] if it fails.
 *
 * @param error  Callback invoked on failure. Defaults to no-op.
 */
suspend fun CoroutineScope.promiseFailUi(
    deferred: Deferred<*>,
    error: (Exception) -> Unit? = NoOpErrorHandler
) {
    // Like promiseFail, any Exception, cancellation included, goes to error, while Errors still
    // propagate.
    try {
        deferred.await()
    } catch (e: Exception) {
        error.invoke(e)
    }
}
