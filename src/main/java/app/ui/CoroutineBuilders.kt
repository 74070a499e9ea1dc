/*
 * Wraps the kotlinx async builder so callers can pass the scope as an argument.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async as startAsync

/** The coroutine builders as the transport code calls them: a child job of [scope]. */
object CoroutineBuilders {
    /**
     * Uses the scope's context and the default start, so the returned Deferred belongs to the
     * scope's job.
     */
    fun <T> async(scope: CoroutineScope, block: suspend CoroutineScope.() -> T): Deferred<T> =
        scope.startAsync(block = block)
}
