/*
 * AssetCache keeps decoded assets in a concurrent in-memory map and stores raw asset bytes in a
 * per-subclass folder under the app's external files directory; subclasses supply that folder and
 * the decoder. Loaders that miss register listeners in listeners, keyed by asset name. saveAsset
 * writes the bytes and, if anyone waits on that name, decodes them, caches the result and passes
 * it to notifyListeners, which calls each waiting listener on the main thread and then empties
 * that name's set. loadFromDisk reads a stored file back through decode. Every access to listeners
 * in these files synchronizes on the map itself.
 */
package app.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import app.io.FileWriter
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap

abstract class AssetCache<T>(val context: Context) {

    /**
     * Maps an asset name to the listeners waiting for it; one listener can sit under two names,
     * its requested asset and its fallback.
     */
    var listeners: LinkedHashMap<String, MutableSet<AssetListener?>?> = LinkedHashMap<String, MutableSet<AssetListener?>?>()

    abstract fun getDirectory(): String

    abstract fun decode(stream: InputStream?, assetName: String): Drawable?

    val cache: ConcurrentHashMap<String, T> = ConcurrentHashMap<String, T>()

    /** [cache] under the name the asset download uses (it locks it while reading the keys). */
    val contents: ConcurrentHashMap<String, T>
        get() = cache

    /** The names LocalAssetManager uses for [cache]. */
    val drawables: ConcurrentHashMap<String, T>
        get() = cache

    val loadedAssets: ConcurrentHashMap<String, T>
        get() = cache

    fun getFile(assetName: String?): File? {
        // Returns null when external storage is unavailable. Otherwise, with a directory of "dir"
        // and an asset "a.png", the file is <external files>/supercellid/dir/a.png.
        val externalDir = context.getExternalFilesDir(null) ?: return null
        return File(File(externalDir, "supercellid"), this.getDirectory() + "/" + assetName)
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    fun saveAsset(assetName: String, data: ByteArray): Boolean {
        var success = false
        try {
            val file = getFile(assetName)
            if (file != null) {
                val parent = file.getParentFile()
                // When no file or folder can be had, nothing is written and the method returns
                // false without throwing.
                if (parent != null && (parent.isDirectory || parent.mkdirs())) {
                    try {
                        FileWriter.writeBytes(file, data)
                        success = true
                    } catch (e: IOException) {
                        // The partly written file is removed so loadFromDisk cannot later read a
                        // truncated copy.
                        file.delete()
                        throw e
                    }
                }
            }
        } finally {
            // Deliver the new asset to anyone still waiting for it
            val hasListeners = synchronized(this.listeners) {
                this.listeners.containsKey(assetName)
            }
            // The finally block also runs when writing failed or was skipped, so waiting listeners
            // still get the asset decoded from the bytes in memory.
            if (hasListeners) {
                val drawable = this.decode(data.inputStream(), assetName)
                if (drawable != null) this.cache[assetName] = drawable as T
                // Listeners are notified even when decode returned null.
                notifyListeners(drawable, assetName)
            }
        }
        return success
    }

    fun notifyListeners(value: Drawable?, assetName: String) {
        synchronized(listeners) {
            val listenersForAsset = listeners[assetName]
            // With no one waiting, the map is left untouched.
            if (listenersForAsset.isNullOrEmpty()) return@synchronized

            val mainLooper = Looper.getMainLooper()
            // On the main thread the callbacks run at once while the lock is held; otherwise one
            // runnable per listener is posted to the main looper.
            if (Looper.myLooper() == mainLooper) {
                for (listener in listenersForAsset) {
                    listener!!.callback(value, AssetLocation.EXTERNAL)
                }
            } else {
                val handler = Handler(mainLooper)
                for (listener in listenersForAsset) {
                    handler.post(ExternalCallRunnable(listener!!, assetName, value))
                }
            }

            // Listeners registered under this name also wait under their other key; drop them there too
            val matching = ArrayList<AssetListener?>()
            for (listener in listenersForAsset) {
                if (listener!!.name == assetName) {
                    matching.add(listener)
                }
            }
            for (listener in matching) {
                val key = listener!!.key
                val list = listeners[key]
                list?.remove(listener)
            }
            // The emptied set stays in the map, so a later save of this name still decodes the
            // bytes, but notifyListeners then returns early.
            listenersForAsset.clear()
        }
    }

    companion object {
        @JvmStatic
        fun loadFromDisk(cache: AssetCache<*>, assetName: String): Drawable? {
            val file = cache.getFile(assetName)
            // A missing file yields null rather than an exception; use closes the stream even if
            // decode throws, and that exception reaches the caller.
            if (file != null && file.isFile) {
                FileInputStream(file).use { stream ->
                    return cache.decode(stream, assetName)
                }
            }
            return null
        }
    }
}
