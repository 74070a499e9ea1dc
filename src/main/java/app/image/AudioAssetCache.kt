package app.image

import android.content.Context
import app.support3.IdFileStore
import java.io.File

/**
 * Keeps its files under the fixed "Android/Audio" subdirectory.
 */
class AudioAssetCache(context: Context) : IdFileStore(context) {
    val directory = "Android/Audio"

    override fun isPersistent() = false

    override fun getSubdirectory(): String {
        return this.directory
    }

    /** The folder the sound files are stored in ([getCacheDir]); null without a cache directory. */
    fun directoryFor(context: Context): File? = getCacheDir(context)
}
