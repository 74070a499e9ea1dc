/*
 * Tells image callbacks where a delivered asset came from.
 */
package app.image

enum class AssetLocation {
    CACHE,
    PERSISTENT_STORAGE,
    EXTERNAL
}
