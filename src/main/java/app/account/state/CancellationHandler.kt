/*
 * Passes one cancellation cause to the request and then to the pending Deferred, if the shared
 * reference holds one when this runs; otherwise only the request is cancelled.
 */
package app.account.state

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlin.jvm.internal.Ref

/** When an image upload is cancelled, cancels the upload and the status request it is waiting on. */
class CancellationHandler(private val request: Deferred<*>, private val pendingJob: Ref.ObjectRef<*>) : (CancellationException) -> Unit {
    override fun invoke(cause: CancellationException) {
        request.cancel(cause)
        (pendingJob.element as? Deferred<*>)?.cancel(cause)
    }
}
