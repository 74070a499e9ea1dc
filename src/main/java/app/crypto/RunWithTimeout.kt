package app.crypto

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

/** Runs [block], giving up with null after [millis] ms (Deferred.nullAfter). */
suspend fun <T> runWithTimeout(millis: Long, block: suspend CoroutineScope.() -> T): T? =
        withTimeoutOrNull(millis, block)
