/*
 * Identifies a rendered shadow bitmap by cache name and pixel size; equal triples are equal keys.
 */
package app.shadow

internal data class CacheKey(val name: String, val width: Int, val height: Int)
