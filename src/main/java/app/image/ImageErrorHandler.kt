/*
 * Routes any image load error to the bitmap callback as a null bitmap, so the view shows its
 * fallback image; the exception and view argument are not used.
 */
package app.image

import android.widget.ImageView

class ImageErrorHandler internal constructor(
    private val loader: BitmapLoadCallback,
) : (ImageView, Exception) -> Unit {
    override fun invoke(receiver: ImageView, arg: Exception) {
        // The current-callback check in applyBitmap still applies, so an outdated request's error
        // does not touch the view.
        loader.applyBitmap(null, AssetLocation.CACHE)
    }
}
