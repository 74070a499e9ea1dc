/*
 * Awaits a Deferred, rethrowing any Exception as the throwable onError builds from it.
 */
package app.ui

import kotlinx.coroutines.Deferred
private suspend fun thenFailContinuation(deferred: Deferred<*>, onError: (Exception) -> Throwable): Any? {
    return try {
        deferred.await()
    } catch (e: Exception) {
        throw onError(e)
    }

}
