package app.ui

import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * Softly caches fetched values and shares one fetch among concurrent requests for the same key.
 */
class AsyncCache<T>(val fetch: (String, (T) -> Unit) -> Unit) {

    val cache: ConcurrentHashMap<String, SoftReference<T>> = ConcurrentHashMap()
    /**
     * A present key means a fetch is in flight; its list holds callbacks awaiting that value.
     */
    val waiters: LinkedHashMap<String, MutableList<(T) -> Unit>> = LinkedHashMap()

    fun load(key: String, callback: (T) -> Unit) {
        // A cleared soft reference counts as a miss and leads to a new fetch.
        cache[key]?.get()?.let { value ->
            callback(value)
            return
        }

        // Only the first request per key calls fetch; later ones just queue.
        synchronized(waiters) {
            if (waiters.containsKey(key)) {
                // Request in progress, queue callback
                waiters[key]?.add(callback)
            } else {
                // Start new request
                waiters[key] = mutableListOf(callback)
                val cacheRef = WeakReference(cache)
                // fetch is called while holding the lock, so a slow synchronous fetch blocks other
                // loads.
                fetch(key, CacheFillCallback(cacheRef, this, key, callback))
            }
        }
    }
}
