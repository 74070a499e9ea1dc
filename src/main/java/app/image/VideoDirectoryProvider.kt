package app.image

import android.content.Context
import app.support3.IdFileStore

class VideoDirectoryProvider(context: Context) : IdFileStore(context) {
    override fun getSubdirectory(): String = "Android/Video"

    override fun isPersistent() = false

    /** The folder LocalAssetManager names video assets under. */
    val directoryName: String
        get() = subdirectory

    /** The downloaded video [name], or null when it is not in the cache. */
    fun resolve(name: String): java.io.File? = getAssetFile(name)?.takeIf { it.exists() }
}
