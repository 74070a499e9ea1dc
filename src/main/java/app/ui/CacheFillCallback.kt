package app.ui

import app.util2.ListUtils
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * Stores a fetched value in the cache and notifies the waiting listeners on the main thread.
 */
class CacheFillCallback<T>(
    val cacheRef: WeakReference<ConcurrentHashMap<String, SoftReference<T>>>,
    val owner: AsyncCache<T>,
    val key: String,
    val callback: (T) -> Unit,
) : (T) -> Unit {
    override fun invoke(v: T) {
        // If the cache was already collected, storing is skipped but listeners are still notified.
        cacheRef.get()?.put(key, SoftReference(v))
        // Notification is posted to the main thread whatever thread fetch completed on.
        ListUtils.runOnMainThread(NotifyListenersAction(this, v))
    }
}
