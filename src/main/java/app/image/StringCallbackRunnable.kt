/*
 * Wraps a string callback and its value so the call can be queued as a Runnable.
 */
package app.image

class StringCallbackRunnable internal constructor(callback: Any, key: String, value: String) :
    Runnable {
    private val arg: String
    private val callback: Any

    init {
        this.callback = callback
        arg = value
    }

    /**
     * Unchecked cast: a callback of another function type fails only when run() is called.
     */
    override fun run() {
        (callback as (String) -> Unit)(arg)
    }
}
