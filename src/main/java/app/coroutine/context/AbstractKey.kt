/*
 * Marker key tying element type E to its base type B.
 */
package app.coroutine.context

abstract class AbstractKey<B : ContextElement, E : B> : ContextKey<E>
