/*
 * Base for a context element that holds its own key. Folding visits only this element. get and
 * minusKey delegate to the polymorphic-key helpers, and plus delegates to plusContext.
 */
package app.coroutine.context

import polymorphic.getPolymorphicElement
import polymorphic.minusPolymorphicKey

abstract class AbstractElement(
    override val key: ContextKey<*>
) : ContextElement {
    override operator fun <E : ContextElement> get(key: ContextKey<E>): E? =
        getPolymorphicElement(key)

    override fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R =
        operation(initial, this)

    override fun minusKey(key: ContextKey<*>): CoroutineContext =
        minusPolymorphicKey(key)

    override fun plus(context: CoroutineContext): CoroutineContext =
        plusContext(context)
}
