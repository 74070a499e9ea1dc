package app.event

import kotlinx.coroutines.CompletableDeferred
import android.content.Context
import app.asset.IndexContent
import app.storage.Directories
import com.sellerex.id.SupercellId
import java.io.File
import kotlin.jvm.internal.Lambda

object ClearSupercellIdStorageAction : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val assetManager = SupercellId.sharedServices.assetManager
        val context = assetManager.context
        val baseDirectory = Directories.baseDirectory(context)
        // With no base directory the asset caches stay untouched, but the file store is still
        // cleared.
        val directory = if (baseDirectory != null) File(baseDirectory, "supercellid") else null
        if (directory != null) {
            directory.deleteRecursively()
            // In-memory asset state is reset after deletion so nothing refers to removed files.
            // The index restarts empty.
            assetManager.memoryCache.entries.clear()
            val index = assetManager.index
            index.loading = null
            index.content.post(CompletableDeferred(IndexContent(emptyList(), emptyList())))
            assetManager.requests.clear()
            assetManager.update()
        }
        val fileStore = SupercellId.sharedServices.assetManager
        val filesDirectory = fileStore.directory(fileStore.context as Context)
        if (filesDirectory != null) {
            filesDirectory.deleteRecursively()
        }
    }
}
