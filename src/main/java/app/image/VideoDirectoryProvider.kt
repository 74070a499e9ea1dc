package app.image

import android.content.Context
import app.support3.IdFileStore

class VideoDirectoryProvider(context: Context) : IdFileStore(context) {
    override val subdirectory: String? = "Android/Video"
}
