/*
 * Clears only in-memory image caches: the locale image cache and the ImageLoader memory and bitmap
 * caches.
 */
package app.event

import app.ui.ImageLoader
import com.sellerex.id.SupercellId
import kotlin.jvm.internal.Lambda

internal object ClearCachesAction : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        SupercellId.sharedServices.localeManager.imageCache.cache.clear()
        ImageLoader.memoryCache.clear()
        ImageLoader.bitmapCache.clear()
    }
}
