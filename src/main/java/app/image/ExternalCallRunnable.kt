/*
 * When run, casts the waiting receiver to a two-argument function and passes it the asset tagged
 * EXTERNAL. A receiver of any other kind throws ClassCastException.
 */
package app.image

/**
 * Runnable that hands an externally fetched asset to the receiver of a [MissingAssetData].
 */
class ExternalCallRunnable(
    private val target: MissingAssetData<*>,
    key: String,
    private val assetName: Any?
) : Runnable {

    override fun run() {
        @Suppress("UNCHECKED_CAST")
        (target.receiver as (Any?, AssetLocation) -> Unit).invoke(assetName, AssetLocation.EXTERNAL)
    }
}
