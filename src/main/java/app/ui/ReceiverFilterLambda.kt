/*
 * Passes a result to the holder's onSuccess only if the holder's pending Deferred is still this
 * receiver.
 */
package app.ui

import kotlinx.coroutines.Deferred
class ReceiverFilterLambda(private val receiver: Deferred<*>) : (PromiseHolder<*>, Any?) -> Unit {
    override fun invoke(promiseHandler: PromiseHolder<*>, result: Any?) {
        if (promiseHandler.pending == receiver) {
            @Suppress("UNCHECKED_CAST") (promiseHandler.onSuccess as (Any?) -> Unit)(result)
        }
    }

}
