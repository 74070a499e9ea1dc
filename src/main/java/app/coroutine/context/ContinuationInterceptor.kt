/*
 * Element that wraps continuations and is told when a wrapped one is released.
 */
package app.coroutine.context

interface ContinuationInterceptor : ContextElement {
    companion object {
        val initialValue = 0
    }

    fun releaseInterceptedContinuation(continuation: Continuation<*>)

    fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>
}
