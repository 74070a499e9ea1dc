/*
 * Lazy that is already initialized, used as the serialized form of lazy values.
 */
package app.unit

import java.io.Serializable

internal class Success<out T>(
    override val value: T
) : Lazy<T>, Serializable {
    override fun isInitialized(): Boolean = true

    override fun toString(): String = value.toString()
}
