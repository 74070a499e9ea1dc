package core

import android.content.Context
import app.ui.AsyncUtils
import java.io.File

/** The SDK's downloaded assets on disk (the asset caches' "supercellid" folder). */
object DiskStorage {

    /** Deletes them in the background. */
    fun clear(context: Context) {
        val appContext = context.applicationContext ?: context
        AsyncUtils.launchAsync { deleteAssets(appContext) }
    }

    /** Deletes them now; false when there was nothing to delete or it failed. */
    fun deleteAssets(context: Context): Boolean {
        val base = context.getExternalFilesDir(null) ?: return false
        return File(base, "supercellid").deleteRecursively()
    }
}
