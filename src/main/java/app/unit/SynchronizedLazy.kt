/*
 * Thread-safe lazy value built with double-checked locking around UninitializedValue.
 */
package app.unit

import java.io.Serializable

internal class SynchronizedLazy<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    @Volatile
    private var _value: Any? = UninitializedValue
    /**
     * Locks on the instance itself, so outside code that synchronizes on it contends with
     * initialization.
     */
    private val lock = this

    override val value: T
        get() {
            val _v1 = _value
            if (_v1 !== UninitializedValue) {
                return _v1 as T
            }

            return synchronized(lock) {
                val _v2 = _value
                if (_v2 !== UninitializedValue) {
                    _v2 as T
                } else {
                    // If the initializer throws, _value stays uninitialized and the next read
                    // retries it.
                    val typedValue = initializer!!()
                    _value = typedValue
                    // Clears the initializer so anything it captured can be collected.
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== UninitializedValue

    /**
     * Serializes as a Success holding the value, which forces initialization first.
     */
    private fun writeReplace(): Any = Success(value)

    override fun toString(): String = if (_value !== UninitializedValue) _value.toString() else "Lazy value not initialized yet."
}
