/*
 * Awaitable whose result is created already completed with Unit, so awaiting it returns at once.
 */
package app.ui2

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
class ViewStateHolder : Awaitable {
    override val result: Deferred<Unit> =
        CompletableDeferred(Unit)
}
