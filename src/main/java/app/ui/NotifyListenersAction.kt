/*
 * Delivers a filled value to every waiter registered under the callback's key in its cache, then
 * removes that key. All of this happens while holding the waiters lock.
 */
package app.ui

class NotifyListenersAction<T>(
        private val owner: CacheFillCallback<T>,
        private val value: T
    ) : () -> Unit {

    override fun invoke() {
        val owner = owner
        val cache = owner.owner
        val key = owner.key
        val value = value

        synchronized(cache.waiters) {
            cache.waiters.get(key)?.forEach {
                it.invoke(value)
            }
            cache.waiters.remove(key)
        }
    }
}
