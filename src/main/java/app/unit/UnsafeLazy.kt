/*
 * Lazy value with no locking; two threads that read it first at the same time can both run the
 * initializer.
 */
package app.unit

import java.io.Serializable

internal class UnsafeLazy<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    private var _value: Any? = UninitializedValue

    override val value: T
        get() {
            if (_value === UninitializedValue) {
                // The initializer is cleared after its first successful run, so the check above
                // stops a second call.
                _value = initializer!!()
                initializer = null
            }
            return _value as T
        }

    override fun isInitialized(): Boolean = _value !== UninitializedValue

    /**
     * Serializes as a Success holding the value, which forces initialization first.
     */
    private fun writeReplace(): Any = Success(value)

    override fun toString(): String = if (_value !== UninitializedValue) _value.toString() else "Lazy value not initialized yet."
}
