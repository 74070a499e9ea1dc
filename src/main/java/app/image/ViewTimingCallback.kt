package app.image

import android.graphics.Bitmap
import android.widget.ImageView

/**
 * This uses the same 100 ms rule as TimedBitmapCallback. For example, 40 ms elapsed is
 * PERSISTENT_STORAGE and 250 ms is EXTERNAL.
 */
class ViewTimingCallback(
    private val target: BitmapLoadCallback,
    private val startTime: Long
) : (ImageView, Bitmap) -> Unit {
    override fun invoke(view: ImageView, bitmap: Bitmap) {
        val currentTimeMillis = System.currentTimeMillis()
        // A result within 100 ms is treated as coming from local storage
        target.applyBitmap(bitmap, if ((currentTimeMillis - startTime < 100)) AssetLocation.PERSISTENT_STORAGE else AssetLocation.EXTERNAL)
    }
}
