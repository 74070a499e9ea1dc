/*
 * Awaits a Deferred and returns what callback makes of its value.
 */
package app.ui

import kotlinx.coroutines.Deferred
private suspend fun thenUiContinuation(deferred: Deferred<*>, callback: (Any?) -> Any?): Any? {
    return callback(deferred.await())
}
