package app.image

import android.content.Context
import app.support3.IdFileStore

class TempDirectoryProvider(context: Context) : IdFileStore(context) {
    override val subdirectory: String? = "Temp"
}
