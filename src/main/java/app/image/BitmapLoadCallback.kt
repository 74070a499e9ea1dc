/*
 * Applies a finished bitmap load to an ImageView that is held only weakly, so a pending load never
 * keeps the view alive. A result is dropped when the view is gone or when
 * lastImageViewSrcKeyCallbacks maps the view to a different callback, which means a newer request
 * has replaced this one. A null bitmap falls back to the view's fallback image instead.
 */
package app.image

import android.graphics.Bitmap
import android.widget.ImageView
import java.lang.ref.WeakReference

class BitmapLoadCallback internal constructor(
    private val viewRef: WeakReference<ImageView>,
    private val fadeIn: Boolean,
) : (Bitmap?, AssetLocation) -> Unit {
    override fun invoke(p1: Bitmap?, p2: AssetLocation) {
        applyBitmap(p1, p2)
    }

    internal fun applyBitmap(bitmap: Bitmap?, assetLocation: AssetLocation) {
        val imageView = viewRef.get() ?: return

        // Identity check against the view's registered callback: results from an older request
        // arriving late must not overwrite a newer image.
        if (this != lastImageViewSrcKeyCallbacks[imageView]) {
            return
        }

        if (bitmap != null) {
            imageView.setImageBitmap(bitmap)

            // Only EXTERNAL results fade, from alpha 0 back to the view's previous alpha over 300
            // ms; other results appear at once.
            if (fadeIn && assetLocation == AssetLocation.EXTERNAL) {
                val originalAlpha = imageView.alpha
                imageView.alpha = 0.0f
                imageView.animate().alpha(originalAlpha).setDuration(300L).start()
            }
        } else {
            imageView.setFallbackImage(null, fadeIn)
        }
    }
}
