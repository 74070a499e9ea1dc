/*
 * Cancels the wrapped Deferred with whatever CancellationException it is invoked with.
 */
package api

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred

class CancelJobFunction(val job: Deferred<*>) : (CancellationException) -> Unit {
    override fun invoke(e: CancellationException) {
        job.cancel(e)
    }
}
