/*
 * Gives readable names to the fields of a waiting asset callback and to related types. Also holds
 * a callback that delivers a drawable already in memory.
 */
package app.image

import android.graphics.drawable.Drawable

/**
 * A callback waiting in AssetCache.listeners for an asset to be saved: registered under its
 * localized name ([name]) and under its fallback name ([key]).
 */
typealias AssetListener = MissingAssetData<(Drawable?, AssetLocation) -> Unit>

val AssetListener.callback: (Drawable?, AssetLocation) -> Unit
    get() = receiver

/**
 * Nullable, so a listener may have only the fallback key. key is never null.
 */
val AssetListener.name: String?
    get() = localizedAssetName

val AssetListener.key: String
    get() = assetName

/** The name the state tasks use for [AssetLocation]. */
typealias AssetSource = AssetLocation

/** The name the state tasks use for the loader that posts them. */
typealias StoredValueLoader = LoadAssetAction

/** Hands a drawable already in memory to a loadImage callback. */
internal class CachedDrawableDelivery(
        private val drawable: Drawable,
        private val callback: (Drawable, AssetLocation) -> Unit
) : () -> Unit {

    /** The argument order of the memory-cache branch of LocalAssetManager.loadImage. */
    @Suppress("UNUSED_PARAMETER")
    constructor(kind: Int, callback: (Drawable, AssetLocation) -> Unit, drawable: Drawable) : this(drawable, callback)

    /**
     * Always reports AssetLocation.CACHE, because the drawable came from memory.
     */
    override fun invoke() = callback(drawable, AssetLocation.CACHE)
}
