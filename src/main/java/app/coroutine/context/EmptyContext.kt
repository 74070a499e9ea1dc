/*
 * The context with no elements: lookups return null, folds return the initial value, plus returns
 * the other context, and readResolve makes deserialization yield this single object.
 */
package app.coroutine.context

import java.io.Serializable

object EmptyContext : CoroutineContext, Serializable {
    override operator fun <E : ContextElement> get(key: ContextKey<E>): E? = null

    override fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R = initial

    override fun plus(context: CoroutineContext): CoroutineContext = context

    override fun minusKey(key: ContextKey<*>): CoroutineContext = EmptyContext

    override fun hashCode(): Int = 0

    override fun toString(): String = "EmptyCoroutineContext"

    private fun readResolve(): Any = EmptyContext
}
