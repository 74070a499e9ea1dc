/*
 * Takes the same steps as ThenAsyncCoroutine: await deferred, pass the value to transform, then
 * await what it returns.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

class ThenAsyncUiCoroutine<T, TT>(
    val deferred: Deferred<T>,
    val transform: (T) -> Deferred<TT>
) {

    suspend operator fun invoke(scope: CoroutineScope): TT {
        return transform(deferred.await()).await()
    }
}
