/*
 * When a context is still held and sound effects are enabled in the configuration, every entry in
 * the locale manager's audio directory for that context is passed to the socket manager's
 * loadSound, one call per entry.
 */
package app.event

import com.sellerex.id.SupercellId
import java.io.File
import kotlin.jvm.internal.Lambda

internal object ClearSfxCacheAction : Lambda<Unit>(0),
        (() -> Unit) {
    override fun invoke() {
        SupercellId.weakContext?.get()?.let {
            val soundPlayer = SupercellId.sharedServices.socketManager

            if (SupercellId.sharedServices
                    .configuration
                    .sfxEnabled
            ) {
                val localSfxDirectory = SupercellId.sharedServices
                    .localeManager
                    .audioPaths
                    .directoryFor(it)
                // A missing path or a plain file is skipped, and list() returning null loads
                // nothing.
                if (null != localSfxDirectory && localSfxDirectory.isDirectory) {
                    localSfxDirectory.list()?.let {
                        for (filename in it) {
                            soundPlayer.loadSound(File(localSfxDirectory, filename))
                        }
                    }
                }
            }
        }
        Unit
    }
}
