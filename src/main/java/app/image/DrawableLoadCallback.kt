/*
 * Applies a loaded drawable to a weakly held ImageView, but only while this callback is still the
 * one registered for that view in lastImageViewSrcKeyCallbacks. EXTERNAL results fade in from
 * alpha 0 to the view's previous alpha over 300 ms.
 */
package app.image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import java.lang.ref.WeakReference

class DrawableLoadCallback internal constructor(
    private val viewRef: WeakReference<ImageView>,
    private val fadeIn: Boolean,
) : (Drawable, AssetLocation) -> Unit {
    override fun invoke(p1: Drawable, assetLocation: AssetLocation) {
        val imageView = viewRef.get() ?: return

        if (this != lastImageViewSrcKeyCallbacks[imageView]) {
            return
        }

        imageView.setImageDrawable(p1)

        if (fadeIn && assetLocation == AssetLocation.EXTERNAL) {
            val originalAlpha = imageView.alpha

            imageView.alpha = 0.0f
            imageView.animate().alpha(originalAlpha).setDuration(300L).start()
        }
    }
}
