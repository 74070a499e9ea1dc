/*
 * Holds soft caches for plain bitmaps, scaled bitmaps and typefaces, each filled by its own
 * loader. It also starts URL downloads as coroutines on the IO dispatcher, each reading the
 * response body through a caller-supplied transform.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.Typeface
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

internal object ImageLoader {

    val bitmapCache = SoftCache<Bitmap>(BitmapLoader)
    val scaledBitmapCache = SoftCache<Bitmap>(ScaledBitmapLoader)
    private val typefaceCache = SoftCache<Typeface>(TypefaceLoader)

    /** The names the cache-clearing actions and the promotion loaders use. */
    val fontCache: SoftCache<Typeface>
        get() = typefaceCache

    /**
     * memoryCache is the scaled bitmap cache under another name, and fileCache below is the
     * typeface cache.
     */
    val memoryCache: SoftCache<Bitmap>
        get() = scaledBitmapCache

    val fileCache: SoftCache<Typeface>
        get() = typefaceCache

    /** Downloads [url] and reads the body with [reader]; [useCaches] is the connection's flag. */
    fun <T> load(url: String, useCaches: Boolean, reader: (java.io.InputStream) -> T): Deferred<T> =
            loadTransformed(url, useCaches, reader)

    fun loadBitmap(url: String): Deferred<Bitmap> {
        // Bitmap requests go through the plain bitmap cache rather than starting a download here.
        return bitmapCache.get(url)
    }

    fun <T> loadTransformed(
        url: String,
        clipCircle: Boolean,
        transform: (java.io.InputStream) -> T
    ): Deferred<T> {
        // GlobalScope ties the download to no caller's lifecycle, so cancelling the caller does
        // not cancel the download; only awaiting the returned Deferred sees its result or failure.
        return GlobalScope.async(Dispatchers.IO, block = LoadTransformedBitmap(url, clipCircle, transform))
    }
}
