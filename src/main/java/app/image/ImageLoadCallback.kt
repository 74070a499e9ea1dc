/*
 * Puts a loaded bitmap into an ImageView while the view is alive and this callback is still the
 * current one for it. A null bitmap shows the fallback image for key instead. Both invoke and
 * FailureCallback go through applyBitmap.
 */
package app.image

import android.graphics.Bitmap
import android.widget.ImageView
import java.lang.ref.WeakReference

class ImageLoadCallback(
    private val viewRef: WeakReference<ImageView>,
    private val animate: Boolean,
    private val key: String?
) : (Bitmap?, AssetLocation) -> Unit {
    fun applyBitmap(bitmap: Bitmap?, assetLocation: AssetLocation) {
        val view = viewRef.get() ?: return
        if (this != lastImageViewSrcKeyCallbacks[view]) {
            return
        }
        if (bitmap != null) {
            view.setImageBitmap(bitmap)
            // Only EXTERNAL results fade in, from transparent back to the view's own alpha.
            if (animate && assetLocation == AssetLocation.EXTERNAL) {
                val alpha = view.alpha
                view.alpha = 0f
                view.animate().alpha(alpha).setDuration(300L).start()
            }
        } else {
            view.setFallbackImage(key, animate)
        }
    }

    override fun invoke(bitmap: Bitmap?, assetLocation: AssetLocation) {
        applyBitmap(bitmap, assetLocation)
    }
}
