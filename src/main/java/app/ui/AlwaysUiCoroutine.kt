package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

/**
 * The deferred value is discarded, and finally runs always even when await throws.
 */
suspend fun CoroutineScope.alwaysUi(deferred: Deferred<*>, always: () -> Unit) {
    try {
        deferred.await()
    } catch (e: Exception) {
        // failures are swallowed; the callback runs in every case
    } finally {
        always()
    }
}
