/*
 * Runs one asset lookup: first the named asset, then the fallback, each taken from the in-memory
 * cache or else from disk, with disk hits cached. A found drawable is handed to the main thread
 * through a state task. If the named asset is still missing, or nothing was found, a listener is
 * registered under both names so that AssetCache.saveAsset can deliver the asset later.
 */
package app.image

import android.graphics.drawable.Drawable
import app.api.TransitionUtils
import app.threading.runOnMainThread

class LoadAssetAction(
    private val assetCache: DrawableAssetCache,
    private val assetName: String?,
    private val callback: (Drawable?, AssetLocation) -> Unit,
    private val fallbackName: String,
    private val storageLookup: ((AssetLocation) -> Unit)?
) : () -> Unit {
    /** The callback, as the state tasks call it with the drawable found. */
    @Suppress("UNCHECKED_CAST")
    val action: (Any?, AssetLocation) -> Unit
        get() = callback as (Any?, AssetLocation) -> Unit

    override fun invoke() {
        val primaryDrawable: Drawable? = assetName?.let { name ->
            assetCache.cache[name] ?: AssetCache.loadFromDisk(assetCache, name)?.also {
                // putIfAbsent keeps any entry another thread cached in the meantime, though this
                // call still delivers its own disk copy.
                assetCache.cache.putIfAbsent(name, it)
            }
        }

        if (primaryDrawable != null) {
            runOnMainThread(PersistStateTask(this, primaryDrawable))
            return
        }

        val fallbackDrawable: Drawable? = assetCache.cache[fallbackName] ?: AssetCache.loadFromDisk(assetCache, fallbackName)?.also {
            assetCache.cache.putIfAbsent(fallbackName, it)
        }

        if (fallbackDrawable != null) {
            runOnMainThread(PersistStateAltTask(this, fallbackDrawable))
            // When a name was given, the code falls through and registers, so the named asset can
            // later replace the fallback.
            if (assetName == null) return
        } else {
            // The storage lookup runs only when neither drawable was found.
            storageLookup?.invoke(AssetLocation.PERSISTENT_STORAGE)
        }

        // Register for delivery once the asset is saved from an external source
        synchronized(assetCache.listeners) {
            val listener = AssetListener(callback, assetName, fallbackName)

            if (assetName != null) {
                if (assetCache.listeners.containsKey(assetName)) {
                    assetCache.listeners[assetName]!!.add(listener)
                } else {
                    assetCache.listeners[assetName] = linkedSetOf<AssetListener?>(listener)
                }
            }

            if (assetCache.listeners.containsKey(fallbackName)) {
                assetCache.listeners[fallbackName]!!.add(listener)
            } else {
                assetCache.listeners[fallbackName] = linkedSetOf<AssetListener?>(listener)
            }
        }
    }
}
