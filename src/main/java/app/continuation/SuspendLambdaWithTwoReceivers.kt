/*
 * Runs a suspending block with a receiver as the same two-step continuation, but on
 * ContinuationImpl with an explicit coroutine context.
 */
package app.continuation

import app.coroutine.context.Continuation
import app.coroutine.context.CoroutineContext
import app.ui.ResultUtils
import coroutine.impl.ContinuationImpl

internal class SuspendLambdaWithTwoReceivers(
    val context2: Continuation<Any?>,
    val ownerContext: CoroutineContext,
    completion: Continuation<Any?>?,
    context: CoroutineContext?,
    val block: Function2<Any?, Continuation<Any?>, Any?>,  // block : Function2<Any?, Continuation<Any?>, Any?>
    val receiver: Any? // receiver : Any?
) : ContinuationImpl(completion, context) {
    @JvmField
    var label: Int = 0

    /**
     * Label 0 starts the block. If the block suspends, the later resume arrives with label 1, and
     * its result is returned as-is after the failure check. Label 2 means finished, so another
     * resume throws.
     */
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
