package app.ui

import kotlinx.coroutines.Deferred
/**
 * Awaits every result one after another, like a promise "all".
 *
 * @param promise awaitable results
 * @return the awaited results, in the order of [promise]
 */
suspend fun all(promise: Array<Deferred<*>>): List<Result<Any?>> {
    // Sized up front to hold one result per input entry.
    val result = ArrayList<Result<Any?>>(promise.size)
    for (p in promise) {
        result.add(Result.success(p.await()))
    }
    return result
}
