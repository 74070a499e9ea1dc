/*
 * Holds one process-wide map with untyped keys and values, kept in insertion order.
 */
package app.shadow

internal object ShadowCache {

    val cache = LinkedHashMap<Any, Any>()
}
