package app.ui

import app.crypto.runWithTimeout
import kotlinx.coroutines.Deferred

/**
 * Awaits this value, limited to [millis] ms by [runWithTimeout].
 */
suspend fun <T> Deferred<T>.nullAfter(millis: Long): T? {
    // The result is nullable even for non-null T; runWithTimeout applies the limit.
    return runWithTimeout(millis) {
        await()
    }
}
