/*
 * Empties the locale image cache, the loaded sounds and the ImageLoader memory, bitmap and file
 * caches.
 */
package app.event

import app.sound.SoundPlayer
import app.ui.ImageLoader
import com.sellerex.id.SupercellId
import kotlin.jvm.internal.Lambda

object ClearAllCachesAction : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        SupercellId.sharedServices.localeManager.imageCache.cache.clear()
        val soundPlayer = SupercellId.sharedServices.socketManager
        // Holding the lock keeps other users off the pool between its release and its replacement
        // with a new pool.
        synchronized(soundPlayer) {
            soundPlayer.loadedSounds.clear()
            soundPlayer.pool.release()
            soundPlayer.pool = SoundPlayer.createPool()
        }

        ImageLoader.memoryCache.clear()
        ImageLoader.bitmapCache.clear()
        ImageLoader.fileCache.clear()
    }
}
