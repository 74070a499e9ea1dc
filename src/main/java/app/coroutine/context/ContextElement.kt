/*
 * A context that is itself one element, found by key.
 */
package app.coroutine.context

interface ContextElement : CoroutineContext {
    override operator fun <E : ContextElement> get(key: ContextKey<E>): E?

    val key: ContextKey<*>
}
