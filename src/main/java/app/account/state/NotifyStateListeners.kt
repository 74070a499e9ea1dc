package app.account.state

import java.lang.ref.WeakReference

/**
 * Calls each live listener of an ObservableState with its current value and removes entries whose
 * weakly held listener has been collected.
 */
internal class NotifyStateListeners(val store: ObservableState<*>) : () -> Unit {

    override fun invoke() {
        synchronized(this.store.listeners) {
            val iterator = this.store.listeners.entries.iterator()
            while (iterator.hasNext()) {
                val listener = (iterator.next().key as WeakReference<*>).get() as ((Any?) -> Any?)?
                if (listener != null) {
                    listener.invoke(this.store.value)
                } else {
                    // Removing through the iterator drops the dead entry without breaking the
                    // loop.
                    iterator.remove()
                }
            }
        }
    }
}
