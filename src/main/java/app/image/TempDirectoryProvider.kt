/*
 * File store that uses the Temp subdirectory and is marked not persistent.
 */
package app.image

import android.content.Context
import app.support3.IdFileStore

class TempDirectoryProvider(context: Context) : IdFileStore(context) {
    override fun getSubdirectory(): String = "Temp"

    override fun isPersistent() = false
}
