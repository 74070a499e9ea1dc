/*
 * Clears and drops the cached pending requests stored under the requester's payload key.
 */
package app.event

import kotlin.jvm.internal.Lambda

class CacheRemoveLambda(val requester: SharedDataRequester) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = run {
        SharedDataCache.cache.remove(requester.payload as String)?.clear()
        Unit
    }
}
