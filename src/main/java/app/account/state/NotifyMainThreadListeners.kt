/*
 * Walks the store's weak listener map under its lock, calls each live listener with the value as
 * it is when this runs, and removes the entries whose listener is gone.
 */
package app.account.state

/**
 * Run on the main thread after an update: gives each live listener of [state] its current value,
 * and drops the listeners that were garbage collected.
 */
class NotifyMainThreadListeners<T>(val state: ObservableState<T>) : () -> Unit {
    override fun invoke() {
        synchronized(state.listeners) {
            val iterator = state.listeners.entries.iterator()
            while (iterator.hasNext()) {
                // A null here means the listener was collected; removing it through the iterator
                // is the only removal allowed during iteration.
                val listener = iterator.next().key.get()
                if (listener != null) {
                    listener.invoke(state.value)
                } else {
                    iterator.remove()
                }
            }
        }
    }
}
