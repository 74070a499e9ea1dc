package coroutine.impl

import app.coroutine.context.Continuation
import app.coroutine.context.CoroutineContext
import app.coroutine.context.EmptyContext

/**
 * Continuation for restricted suspension; it only runs in the empty coroutine context.
 */
public abstract class RestrictedContinuationImpl(completion: Continuation<Any?>?) : BaseContinuation(completion) {
    init {
        // A null completion passes; any other must run in EmptyContext, otherwise construction
        // throws IllegalArgumentException.
        require(completion == null || completion.context === EmptyContext) {
            "Coroutines with restricted suspension must have EmptyCoroutineContext"
        }
    }

    public final override val context: CoroutineContext
        get() = EmptyContext
}
