/*
 * Fold step used by plusContext to add one element to an accumulated context.
 */
package app.coroutine.context

import interceptor.ContinuationInterceptorKey

object PlusAccumulator : Function2<CoroutineContext, ContextElement, CoroutineContext> {
    override operator fun invoke(acc: CoroutineContext, element: ContextElement): CoroutineContext {
        var result = element
        // An old element with the same key is dropped, so the new one replaces it; if nothing
        // remains, the element alone is the result.
        val removed: CoroutineContext = acc.minusKey(element.key)
        if (removed !== EmptyContext) {
            // the interceptor, if any, is put in the outer position
            val interceptor = removed.get(ContinuationInterceptorKey)
            if (interceptor == null) {
                return CombinedContext(element, removed)
            } else {
                val left = removed.minusKey(ContinuationInterceptorKey)
                // Example: {A, I} plus E gives CombinedContext(I, CombinedContext(E, A)).
                return if (left === EmptyContext) {
                    CombinedContext(interceptor, result)
                } else {
                    CombinedContext(interceptor, CombinedContext(element, left))
                }
            }
        }
        return result
    }
}
