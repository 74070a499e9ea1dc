/*
 * Gives a base continuation a coroutine context, taken from the completion unless one is passed.
 * It also keeps the continuation produced by interception, so it can be handed back to the
 * context's interceptor when the coroutine is done.
 */
package coroutine.impl

import app.coroutine.context.Continuation
import app.coroutine.context.ContinuationInterceptor
import app.coroutine.context.CoroutineContext
import interceptor.ContinuationInterceptorKey

/**
 * Continuation that carries a coroutine context and releases its intercepted continuation when done.
 */
public abstract class ContinuationImpl(
    completion: Continuation<Any?>?,
    @JvmField public val _context: CoroutineContext?
) : BaseContinuation(completion) {
    /**
     * A null completion leaves _context null, and the context getter's !! then throws.
     */
    public constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    @JvmField
    @Transient
    public var intercepted: Continuation<Any?>? = null

    /**
     * Release happens only for a stored continuation other than this object; either way the field
     * ends up holding ReleasedContinuation.
     */
    final override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            (context[ContinuationInterceptorKey]!! as ContinuationInterceptor)
                .releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = ReleasedContinuation
    }

    public final override val context: CoroutineContext
        get() = _context!!
}
