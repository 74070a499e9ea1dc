/*
 * Awaits deferred and returns transform applied to its value, with no second await.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

class ThenCoroutine<T, TT>(
    val deferred: Deferred<T>,
    val transform: (T) -> TT
) {

    suspend operator fun invoke(scope: CoroutineScope): TT {
        return transform(deferred.await())
    }
}
