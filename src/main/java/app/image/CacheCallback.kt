/*
 * Deferred call that passes the stored asset name to its callback, tagged with the CACHE location.
 */
package app.image

/**
 * Hands a cached asset to its captured callback.
 */
class CacheCallback(private val assetName: Any?, private val callback: (Any?, AssetLocation) -> Unit) : () -> Unit {
    override fun invoke() {
        callback.invoke(assetName, AssetLocation.CACHE)
    }
}
