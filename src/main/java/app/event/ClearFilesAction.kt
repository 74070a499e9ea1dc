/*
 * Deletes the asset store's cache directory with all its contents; when getCacheDir returns null,
 * nothing is deleted.
 */
package app.event

import android.content.Context
import com.sellerex.id.SupercellId
import kotlin.jvm.internal.Lambda

internal object ClearFilesAction : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val fileStore = SupercellId.sharedServices.assetManager
        val directory = fileStore.getCacheDir(fileStore.owner as Context)
        if (directory != null) {
            directory.deleteRecursively()
        }
    }
}
