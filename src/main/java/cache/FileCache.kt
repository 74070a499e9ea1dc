/*
 * Starts ClearFilesAction through AsyncUtils.launchAsync and returns without waiting for it.
 */
package cache

import android.content.Context
import app.event.ClearFilesAction
import app.ui.AsyncUtils

/** The SDK's temporary files. */
object FileCache {

    /** Deletes them in the background. */
    fun clear(context: Context) {
        AsyncUtils.launchAsync(ClearFilesAction)
    }
}
