/*
 * Keyed set of elements that can be folded, queried, reduced by key and combined.
 */
package app.coroutine.context

interface CoroutineContext {
    fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R

    operator fun <E : ContextElement> get(key: ContextKey<E>): E?

    fun minusKey(key: ContextKey<*>): CoroutineContext

    operator fun plus(context: CoroutineContext): CoroutineContext
}
