package app.image

import android.graphics.Bitmap
import android.widget.ImageView

/**
 * Labels the result by elapsed time. For example, 80 ms counts as PERSISTENT_STORAGE and 150 ms as
 * EXTERNAL, so only slow loads fade in.
 */
class TimedBitmapCallback(
    private val target: ImageLoadCallback,
    private val startTime: Long
) : (ImageView, Bitmap) -> Unit {
    override fun invoke(view: ImageView, bitmap: Bitmap) {
        val currentTimeMillis = System.currentTimeMillis()
        // A result within 100 ms is treated as coming from local storage
        target.applyBitmap(bitmap, if ((currentTimeMillis - startTime < 100)) AssetLocation.PERSISTENT_STORAGE else AssetLocation.EXTERNAL)
    }
}
