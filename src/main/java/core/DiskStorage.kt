/*
 * Starts deleting the SDK's disk assets without waiting for it.
 */
package core

import android.content.Context
import app.event.ClearSupercellIdStorageAction
import app.ui.AsyncUtils

/** The SDK's downloaded assets on disk (the asset caches' "supercellid" folder). */
object DiskStorage {

    /** Deletes them in the background (ClearSupercellIdStorageAction). */
    fun clear(context: Context) {
        // Returns at once, so the files may still exist when clear returns.
        AsyncUtils.launchAsync(ClearSupercellIdStorageAction)
    }
}
