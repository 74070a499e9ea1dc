package app.event

import kotlinx.coroutines.CompletableDeferred
import android.content.Context
import com.sellerex.id.SupercellId
import java.io.File
import kotlin.jvm.internal.Lambda

object ClearSupercellIdStorageAction : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val assetManager = SupercellId.sharedServices.localeManager
        val context = assetManager.context
        val baseDirectory = context.getExternalFilesDir(null)
        // With no base directory the asset caches stay untouched, but the file store is still
        // cleared.
        val directory = if (baseDirectory != null) File(baseDirectory, "supercellid") else null
        if (directory != null) {
            directory.deleteRecursively()
            // In-memory asset state is reset after deletion so nothing refers to removed files.
            // The manifest index restarts empty, as do the hashes of the deleted files.
            assetManager.imageCache.cache.clear()
            val index = SupercellId.sharedServices.assetManifestLoader
            index.result = null
            index.status = -1
            assetManager.imageCache.listeners.clear()
            assetManager.localHashes.clear()
        }
        val fileStore = SupercellId.sharedServices.assetManager
        val filesDirectory = fileStore.getCacheDir(fileStore.owner as Context)
        if (filesDirectory != null) {
            filesDirectory.deleteRecursively()
        }
    }
}
