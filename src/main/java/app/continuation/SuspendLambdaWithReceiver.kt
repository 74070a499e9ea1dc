/*
 * Runs a suspending block with a receiver as a two-step continuation on top of
 * RestrictedContinuationImpl. The first invokeSuspend starts the block with this object as its
 * continuation, a resume after suspension returns the block's result, and any later call throws.
 */
package app.continuation

import app.coroutine.context.Continuation
import app.ui.ResultUtils
import coroutine.impl.RestrictedContinuationImpl

internal class SuspendLambdaWithReceiver(
    val capturedCompletion: Continuation<Any?>,
    completion: Continuation<Any?>?,  // completion: Continuation<Any?>
    val block: Function2<Any?, Continuation<Any?>, Any?>,  // block : Function2<Any?, Continuation<Any?>, Any?>
    val receiver: Any? // receiver : Any?
) : RestrictedContinuationImpl(completion) {
    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        if (label == 0) {
            label = 1
            ResultUtils.throwIfFailure(result)
            return block(receiver, this)
        } else if (label == 1) {
            label = 2
            ResultUtils.throwIfFailure(result)
            return result
        }
        throw (IllegalStateException("This coroutine had already completed"))
    }
}
