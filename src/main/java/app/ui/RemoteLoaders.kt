/*
 * Fetches URLs on the IO dispatcher and turns the bodies into bitmaps, typefaces or a caller's own
 * type. downloadBytes reads a whole body into memory and then lets go of the connection. The three
 * loader objects wrap it in GlobalScope.async, so each call starts a download at once, and any
 * exception waits in the returned Deferred until it is awaited. LoadTransformedBitmap instead
 * returns a block that has not started yet and streams the body straight to a reader.
 */
package app.ui

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.net.TrafficStats
import android.util.DisplayMetrics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import java.io.File
import java.io.IOException
import java.net.URL

// The fetchers behind ImageLoader's caches: each downloads a URL on the IO dispatcher.

/** Reads the whole body of [url]; an error status or a failed connection throws IOException. */
@Throws(IOException::class)
internal fun downloadBytes(url: String): ByteArray {
    // Tags this thread's socket traffic for TrafficStats before the connection opens.
    TrafficStats.setThreadStatsTag(10000)
    val connection = URL(url).openConnection()
    try {
        // readBytes buffers the whole body, and use closes the stream even when reading throws.
        // The finally block then disconnects only HTTP connections and leaves other URL schemes as
        // they were opened.
        return connection.getInputStream().use { it.readBytes() }
    } finally {
        (connection as? java.net.HttpURLConnection)?.disconnect()
    }
}

/** A bitmap at its encoded pixel size (see BitmapDecoder); an undecodable body fails the load. */
internal object BitmapLoader : (String) -> Deferred<Bitmap> {
    /**
     * async in GlobalScope starts right away and is tied to no screen's lifetime. A failure is
     * kept in the Deferred and rethrown by await.
     */
    override fun invoke(url: String): Deferred<Bitmap> = GlobalScope.async(Dispatchers.IO) {
        // The body is fully downloaded and the connection released before decoding starts from the
        // in-memory bytes.
        BitmapValidator(BitmapDecoder(downloadBytes(url).inputStream()))
    }
}

/** A bitmap scaled from extra-high density to the screen's density. */
internal object ScaledBitmapLoader : (String) -> Deferred<Bitmap> {
    override fun invoke(url: String): Deferred<Bitmap> = GlobalScope.async(Dispatchers.IO) {
        val bytes = downloadBytes(url)
        val options = BitmapFactory.Options().apply {
            // With DENSITY_XHIGH (320) as the source and a 480 dpi screen, a 200 px wide image
            // decodes at 300 px. On a 160 dpi screen it halves to 100 px.
            inDensity = DisplayMetrics.DENSITY_XHIGH
            inTargetDensity = Resources.getSystem().displayMetrics.densityDpi
            inScaled = true
        }
        // decodeByteArray returns null for data it can't decode, and that null goes to
        // BitmapValidator as is.
        BitmapValidator(BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options))
    }
}

/** A font file, written to a temporary file and loaded from there. */
internal object TypefaceLoader : (String) -> Deferred<Typeface> {
    override fun invoke(url: String): Deferred<Typeface> = GlobalScope.async(Dispatchers.IO) {
        // Typeface.createFromFile takes a file, so the downloaded bytes go through a temporary
        // file first.
        val file = File.createTempFile("font", ".ttf")
        try {
            file.writeBytes(downloadBytes(url))
            Typeface.createFromFile(file)
        } finally {
            // Runs whether the download or the font creation threw, so the temporary file is
            // removed on failure as well.
            file.delete()
        }
    }
}

/**
 * The block of ImageLoader.loadTransformed: downloads [url] (with the connection's [useCaches]
 * flag) and reads the body with [reader].
 */
@Suppress("FunctionName")
internal fun <T> LoadTransformedBitmap(
        url: String, useCaches: Boolean, reader: (java.io.InputStream) -> T
): suspend CoroutineScope.() -> T = {
    TrafficStats.setThreadStatsTag(10000)
    val connection = URL(url).openConnection()
    connection.useCaches = useCaches
    try {
        // Nothing here runs until the returned block is launched. reader works on the open stream
        // and must finish with it before use closes it.
        connection.getInputStream().use { reader(it) }
    } finally {
        (connection as? java.net.HttpURLConnection)?.disconnect()
    }
}
