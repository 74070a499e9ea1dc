/*
 * Awaits deferred, passes its value to transform, then awaits the Deferred that transform returns.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

class ThenAsyncCoroutine<T, TT>(
    val deferred: Deferred<T>,
    val transform: (T) -> Deferred<TT>
) {

    suspend operator fun invoke(scope: CoroutineScope): TT {
        return transform(deferred.await()).await()
    }
}
