/*
 * Keeps one value that changes only through transforms and tells weakly held callbacks about each
 * change. update applies the transform and calls the onValueChanged hook. It then calls live
 * observers on the calling thread and posts a notification to the main thread. addListener posts
 * the current value to each new listener.
 */
package app.account.state

import app.util2.ListUtils
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

public abstract class ObservableState<T> {
    var value: T? = null

    // Called synchronously from update.
    val observers: ConcurrentHashMap<WeakReference<(T?) -> Unit>, Int> = ConcurrentHashMap<WeakReference<(T?) -> Unit>, Int>()

    // Registered through addListener.
    val listeners: ConcurrentHashMap<WeakReference<(T?) -> Unit>, Int> = ConcurrentHashMap<WeakReference<(T?) -> Unit>, Int>()

    init {
        toString()
    }

    open fun onValueChanged(oldValue: T?, newValue: T?) {
    }

    fun update(transform: Transform<T>) {
        // The lock makes read, transform, write and the observer calls atomic against other
        // updates; onValueChanged and the observers run while it is held.
        synchronized(observers) {
            val oldValue: T? = this.value
            this.value = transform.invoke(oldValue)
            this.onValueChanged(oldValue, this.value)
            val iterator = this.observers.entries.iterator()
            while (iterator.hasNext()) {
                val observer = iterator.next().key.get()
                if (observer != null) {
                    observer.invoke(this.value)
                } else {
                    // Drop observers that have been garbage collected.
                    iterator.remove()
                }
            }
        }
        ListUtils.runOnMainThread(NotifyMainThreadListeners(this))
    }

    /** [update] under the name the reducers' senders use. */
    fun dispatch(transform: Transform<T>) = update(transform)

    fun addListener(listener: (T?) -> Unit) {
        ListUtils.runOnMainThread(NotifyListener(this, listener))
        synchronized(listeners) {
            // Removing first keeps one entry per listener, since two weak references to the same
            // listener are distinct keys.
            removeFrom(listeners, listener)
            // A weak key lets a listener with no other strong reference be collected; the 0 is
            // only a placeholder in a map used as a set.
            listeners.put(WeakReference(listener), 0)
        }
    }

    fun removeListener(listener: (T?) -> Unit) {
        synchronized(observers) {
            removeFrom(observers, listener)
        }
        synchronized(listeners) {
            removeFrom(listeners, listener)
        }
    }

    public companion object {
        fun <T> removeFrom(
            map: ConcurrentHashMap<WeakReference<(T?) -> Unit>, Int>,
            listener: (T?) -> Unit
        ) {
            val iterator = map.entries.iterator()
            while (iterator.hasNext()) {
                // Matches by equality of the referent and stops at the first match.
                if (iterator.next().key.get() == listener) {
                    iterator.remove()
                    break
                }
            }
        }
    }
}
