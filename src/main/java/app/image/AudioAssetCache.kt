package app.image

import android.content.Context
import app.support3.IdFileStore

/**
 * Keeps its files under the fixed "Android/Audio" subdirectory.
 */
class AudioAssetCache(context: Context) : IdFileStore(context) {
    val directory = "Android/Audio"

    override fun isPersistent() = false

    override fun getSubdirectory(): String {
        return this.directory
    }
}
