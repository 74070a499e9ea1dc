/*
 * On a load error, gives the target a null bitmap, which shows its fallback image.
 */
package app.image

import android.widget.ImageView

class FailureCallback(private val target: ImageLoadCallback) : (ImageView, Exception) -> Unit {
    override fun invoke(view: ImageView, e: Exception) {
        target.applyBitmap(null, AssetLocation.CACHE)
    }
}
