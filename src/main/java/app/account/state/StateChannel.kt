/*
 * Forwards removal to ObservableState.removeFrom, so callers that hold only the listener map can
 * drop a listener.
 */
package app.account.state

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/** The listener-map helpers of [ObservableState], under the name the session uses. */
object StateChannel {
    /** Drops the registration of [listener] from a store's weak listener map. */
    fun <T> removeListener(map: ConcurrentHashMap<WeakReference<(T?) -> Unit>, Int>, listener: (T?) -> Unit) {
        ObservableState.removeFrom(map, listener)
    }
}
