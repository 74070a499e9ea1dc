/*
 * Manages remote image, localization, audio and video assets for one application context. A
 * catalog parsed by parseRemoteAssets maps asset keys to expected hashes. Hashes of downloaded
 * files are kept in localHashes and persisted, and getChangedKeys compares the two maps. Images
 * are served from DrawableAssetCache, delivered on the main thread and fetched asynchronously when
 * missing. Strings come from LocalizationStore, and callbacks for untranslated keys are kept until
 * a translation arrives.
 */
package app.image

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.r_2
import com.sellerex.id.SupercellId
import app.ui.AsyncUtils
import app.event.MixedActionLambda
import org.json.JSONObject
import app.util2.ListUtils
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

class LocalAssetManager(context: Context) {
    val context: Context = context.applicationContext
    /**
     * Catalog key to hash map; it stays empty until parseRemoteAssets runs, and while it is empty
     * every image name counts as remote.
     */
    private var remoteAssets: Map<String, String> = emptyMap()
    /**
     * Hashes of assets as stored on the device; it is concurrent because storeHash may run off the
     * main thread.
     */
    internal val localHashes = ConcurrentHashMap<String, String>()
    private val densities: Int

    init {
        // First density bucket at or above the screen density, else the last one
        val densityDpi = this.context.resources.displayMetrics.densityDpi
        val buckets = r_2._values()
        densities = buckets.firstOrNull {
            r_2.a(it) >= densityDpi
        } ?: buckets.last()
    }

    val imageCache: DrawableAssetCache = DrawableAssetCache(this, this.context)
    val localization: LocalizationStore = LocalizationStore(this.context)
    val audioPaths: AudioAssetCache = AudioAssetCache(this.context)
    val videoPaths: VideoDirectoryProvider = VideoDirectoryProvider(this.context)

    /**
     * Property initializers and init blocks run in declaration order, so this launch only happens
     * after densities and all four stores exist.
     */
    init {
        AsyncUtils.launchAsync(MixedActionLambda(this, 2))
    }

    /** The density bucket whose images are used (DrawableAssetCache's folder). */
    val assetDensity: Int
        get() = densities

    /**
     * Builds the key as /Android/, then r_2.b of the density bucket, then the path, matching the
     * keys that parseRemoteAssets builds.
     */
    fun isRemoteAsset(sourcePath: String): Boolean {
            return remoteAssets.isEmpty() || remoteAssets.containsKey("/Android/${r_2.b(densities)}/$sourcePath")
        }

    /** Whether [assetName] is an image of the manifest (every name while it is empty). */
    fun validateImageAssetName(assetName: String): Boolean = isRemoteAsset(assetName)

    /**
     * The hash is recorded and persisted whether or not it matches the catalog value.
     */
    fun storeHash(path: String, hash: String) {
        if (remoteAssets[path] == null || remoteAssets[path] != hash) {
            val originalHash = remoteAssets[path]

            // Mismatch message is built but not reported
            "Calculated hash for asset $path is $hash, should be $originalHash"
        }

        localHashes[path] = hash
        saveHashes()
    }

    private fun saveHashes() {
        // Clears the preferences and rewrites every entry, so removed hashes do not survive; apply
        // writes asynchronously.
        val editor = context.getSharedPreferences("SupercellIdLocalAssetHashes", 0).edit()
        editor.clear()

        for ((key, value) in localHashes) {
            editor.putString(key, value)
        }

        editor.apply()
    }

    /** [loadImage] under the name the masked layouts use: [callback] gets the image named [key]. */
    fun register(key: String, callback: (Drawable, AssetLocation) -> Unit) = loadImage(key, callback)

    /**
     * Callbacks always run on the main thread. Sources that are not catalog images never receive a
     * callback.
     */
    fun loadImage(source: String, callback: (Drawable, AssetLocation) -> Unit) {
        val locale = SupercellId.sharedServices.configuration.language.lowercase(Locale.ENGLISH)

        if (isRemoteAsset(source)) {
            // A localized variant inserts the lowercased language before the extension, for
            // example icon.png with fr becomes icon.fr.png. A dot at index 0 or at the end gives
            // no variant, and the variant is kept only if the catalog lists it.
            val dotIndex = source.lastIndexOf(".")
            val localizedName = dotIndex.let {
                if (it > 0) { if (it < source.lastIndex) { it } else { null } } else { null } }?.let {
                source.substring(0, it) + ".$locale." + source.substring(it + 1) }?.let {
                if (isRemoteAsset(it)) { it } else { null } }

            val localizedDrawable = localizedName?.let { imageCache.drawables[it] }
            // A cached localized image wins, and nothing more is loaded.
            if (localizedDrawable != null) {
                ListUtils.runOnMainThread(CachedDrawableDelivery(localizedDrawable, callback))
            } else {
                val drawable = imageCache.drawables[source]
                if (drawable != null) {
                    ListUtils.runOnMainThread(
                        CachedDrawableDelivery(
                            0,
                            callback,
                            drawable
                        )
                    )
                    // The cached base image is already shown; with no localized variant to look
                    // for, no load is started.
                    if (localizedName == null) { return }
                }

                // Otherwise a background load runs with both names; null drawables are filtered
                // out so the callback never gets null. When the base image was shown from cache,
                // the callback can fire a second time.
                AsyncUtils.launchAsync(LoadAssetAction(imageCache, localizedName, { d, l -> if (d != null) callback(d, l) }, source, null))
            }
        }
    }

    fun getString(key: String): String? {
        // A translation takes priority; a key with no translation falls back to the active
        // strings.
        return localization.translatedStrings[key] ?: localization.activeStrings[key]
    }

    fun getEnglishString(key: String): String? {
        return localization.activeStrings[key]
    }

    fun observeString(key: String, callback: (String) -> Unit) {
        val translated = localization.translatedStrings[key]
        // The callback runs at once with the translated value, the active value, or the empty
        // string in that order.
        val value = translated ?: localization.activeStrings[key] ?: ""
        ListUtils.runOnMainThread(StringDelivery(value, callback))

        // Keys without a translation yet are watched until one arrives
        if (translated == null) {
            // Observers are shared with the localization store, so the set is changed only under
            // its lock. A callback that is already in the set is not added twice.
            synchronized(localization.observers) {
                if (localization.observers.containsKey(key)) {
                    localization.observers[key]!!.add(callback)
                } else {
                    localization.observers[key] = mutableSetOf(callback)
                }
            }
        }
    }
    /**
     * Throws JSONException if RemoteAssets is missing, since getJSONObject is used for it; every
     * other section is optional.
     */
    fun parseRemoteAssets(json: JSONObject) {
        val catalog = json.getJSONObject("RemoteAssets")
        val androidAssets = catalog.optJSONObject("Android")
        val densityAssets = androidAssets?.optJSONObject(r_2.b(densities))?.let { densityObj ->
            densityObj.keys().asSequence().associate { key -> "/Android/${r_2.b(densities)}/$key" to densityObj.getString(key) } }
        val localizationsObj = catalog.optJSONObject("Localizations")
        // The current language is used only if Localizations lists it, otherwise en; for example
        // de with only en and fr listed gives en.
        val lang = localization.currentLanguage?.let {
            localizationsObj?.keys()?.asSequence()?.firstOrNull { l -> l == it }
        } ?: "en"

        var localizedAssets: Map<String, String>? = null
        localization.loadStrings(null, lang)
        localizationsObj?.optJSONObject(lang)?.let {
            localizedAssets = it.keys().asSequence().associate { key -> "/Localizations/$lang/$key" to it.getString(key) }
        }
        var audioAssets: Map<String, String>? = null
        androidAssets?.optJSONObject("Audio")?.let {
            audioAssets = it.keys().asSequence().associate { key -> "/${audioPaths.directory}/$key" to it.getString(key) }
        }
        var videoAssets: Map<String, String>? = null
        androidAssets?.optJSONObject("Video")?.let {
            videoAssets = it.keys().asSequence().associate { key -> "/${videoPaths.directoryName}/$key" to it.getString(key) }
        }
        // The maps are merged in this order, so if a key repeats, the later section's hash wins.
        var merged = emptyMap<String, String>()
        densityAssets?.let { merged += it }
        localizedAssets?.let { merged += it }
        audioAssets?.let { merged += it }
        videoAssets?.let { merged = merged + it }
        remoteAssets = merged

        // Drop cached entries that are no longer in the catalog
        synchronized(imageCache.loadedAssets) {
            // The test goes through isRemoteAsset, so if the new catalog is empty no cached asset
            // is removed.
            val staleKeys = imageCache.loadedAssets.keys.filterNot(this::isRemoteAsset)
            for (key in staleKeys) {
                imageCache.loadedAssets.remove(key)
            }
            staleKeys.toString()
        }
    }

    /**
     * Lists catalog keys whose local hash is missing or different; for example catalog a:1 and b:2
     * with local a:1 and b:3 gives only b.
     */
    fun getChangedKeys(): ArrayList<String> {
        return ArrayList(
                remoteAssets.filter {
                    localHashes[it.key] == null || localHashes[it.key] != it.value
                }.map { it.key })
    }

}
