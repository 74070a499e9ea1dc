/*
 * Accepts any value, null included, and returns without reading or storing it.
 */
package android.support.v4.media

/**
 * Debug log of a network response. Release builds log nothing, so it does nothing.
 */
object b_2 {
    @JvmStatic
    fun a(value: Any?) {
        // Intentionally does nothing with the value.
    }
}
