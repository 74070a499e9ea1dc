package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

/**
 * Combines two deferred results into a single [Pair].
 *
 * Awaits both futures and returns their combined results.
 *
 * @param deferred1 First async result.
 * @param deferred2 Second async result.
 * @return A [Pair] containing both results.
 */
suspend fun <T, U> CoroutineScope.promiseBoth(
    deferred1: Deferred<T>,
    deferred2: Deferred<U>
): Pair<T, U> {
    // Both are awaited in order, so if deferred1 fails its exception propagates and deferred2 is
    // never awaited.
    val result1 = deferred1.await()
    val result2 = deferred2.await()
    return Pair(result1, result2)
}
