/*
 * Scales the bitmap to a square whose side is the highest power of two not above its width. For
 * example, a width of 300 gives 256.
 */
package app.profile

import android.graphics.Bitmap

internal class PowerOfTwoBitmapScaler(private val bitmap: Bitmap) : Function0<Bitmap> {
    override fun invoke(): Bitmap {
        val size = Integer.highestOneBit(bitmap.width)
        return Bitmap.createScaledBitmap(bitmap, size, size, true)
    }
}
