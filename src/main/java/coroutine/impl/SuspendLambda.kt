package coroutine.impl

import app.coroutine.context.Continuation
import app.kotlin.FunctionBase
import app.kotlin.Reflection

/**
 * Base class for suspending lambdas taking two arguments.
 */
public abstract class SuspendLambda(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion), FunctionBase<Any?> {
    final override val arity: Int = 2

    /**
     * Without a completion this object is the lambda itself and renders as one; otherwise it
     * renders as a continuation.
     */
    public final override fun toString(): String =
        if (completion == null)
            Reflection.renderLambdaToString(this) // this is lambda
        else
            super.toString() // this is continuation
}
