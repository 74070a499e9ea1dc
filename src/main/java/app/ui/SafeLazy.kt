package app.ui

import java.io.Serializable

/**
 * Synchronized lazy value. If the initializer throws, null is returned and the
 * initializer is kept for the next attempt.
 */
class SafeLazy<out T>(initializer: () -> T) : Serializable {
    private var initializer: (() -> T)? = initializer
    @Volatile private var value: Any? = UNINITIALIZED_VALUE
    private val lock = this

    /** The value (see [getValue]). */
    fun get(): T = getValue()

    fun getValue(): T {
        val _v1 = value
        // Fast path without the lock. Because value is volatile, a finished initialization is
        // visible here.
        if (_v1 !== UNINITIALIZED_VALUE) {
            @Suppress("UNCHECKED_CAST")
            return _v1 as T
        }

        @Suppress("UNCHECKED_CAST")
        return synchronized(lock) {
            val _v2 = value
            // Check again under the lock, since another thread may have set the value meanwhile.
            if (_v2 !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST") (_v2 as T)
            } else {
                try {
                    val typedValue = initializer!!()
                    value = typedValue
                    // The initializer is dropped only after it succeeds. If it throws, value stays
                    // uninitialized.
                    initializer = null
                    typedValue
                } catch (ignored: Exception) {
                    null
                }
            }
        } as T
    }

    override fun toString(): String = if (value !== UNINITIALIZED_VALUE) value.toString() else "Lazy value not initialized yet."

}

/** The marker of a SafeLazy whose value has not been computed yet. */
private object UNINITIALIZED_VALUE
