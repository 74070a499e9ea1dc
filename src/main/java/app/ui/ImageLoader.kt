package app.ui

import android.graphics.Bitmap
import android.graphics.Typeface
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import app.event.ScaledBitmapLoader
import api.BitmapLoader
import api.TypefaceLoader

internal object ImageLoader {

    /**
     * Each loader has its own cache, so a raw and a scaled bitmap for the same URL are kept apart.
     */
    private val bitmapCache = SoftCache<Bitmap>(BitmapLoader)
    private val scaledBitmapCache = SoftCache<Bitmap>(ScaledBitmapLoader)
    private val typefaceCache = SoftCache<Typeface>(TypefaceLoader)

    fun loadBitmap(url: String): Deferred<Bitmap> {
        return bitmapCache.get(url)
    }

    fun loadTransformed(
        url: String,
        clipCircle: Boolean,
        transform: (Bitmap) -> Unit
    ): Deferred<Bitmap> {
        // Transformed loads skip the caches and run on the IO dispatcher in GlobalScope, so they
        // outlive the caller's scope.
        return GlobalScope.async(Dispatchers.IO, block = LoadTransformedBitmap(url, clipCircle, transform))
    }
}
