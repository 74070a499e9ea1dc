package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

internal class PromiseAllCoroutine(
    private val collection: Collection<Deferred<Any?>>
) {

    // Awaits every deferred in order and collects the results.
    suspend fun CoroutineScope.run(): List<Any?> {
        // Results keep collection order, and the first failing await throws, leaving later
        // deferreds unawaited.
        return collection.map { it.await() }
    }
}
