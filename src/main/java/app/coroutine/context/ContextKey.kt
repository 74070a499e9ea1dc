/*
 * Typed key used to look up one element in a context.
 */
package app.coroutine.context

interface ContextKey<E : ContextElement>
