/*
 * Decodes an image stream into a bitmap with ARGB_4444 pixels, or null when BitmapFactory cannot
 * decode it.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.DisplayMetrics
import java.io.InputStream

object BitmapDecoder : (InputStream) -> Bitmap? {
    override fun invoke(stream: InputStream): Bitmap? {
        return BitmapFactory.Options().apply {
            this.inDensity = DisplayMetrics.DENSITY_XHIGH
            // With scaling off, the XHIGH input density does not resize the decoded pixels.
            this.inScaled = false
            this.inPreferredConfig = Bitmap.Config.ARGB_4444
        }.let { options ->
            BitmapFactory.decodeStream(stream, null, options)
        }
    }
}
