/*
 * Puts a bitmap drawable into an ImageView under the same check as the other callbacks: nothing
 * happens once the view is collected or another callback has replaced this one in
 * lastImageViewSrcKeyCallbacks.
 */
package app.image

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.widget.j_2
import java.lang.ref.WeakReference

class BitmapFadeCallback(
    private val viewRef: WeakReference<ImageView>,
    private val animate: Boolean
) : (Drawable, AssetLocation) -> Unit {
    override fun invoke(drawable: Drawable, assetLocation: AssetLocation) {
        val view = viewRef.get()
        if (view == null || this != lastImageViewSrcKeyCallbacks[view]) {
            return
        }
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.getBitmap()
            view.setImageBitmap(j_2.b(bitmap, -1447447, -1447447))
            // Only EXTERNAL results fade in, back to the view's previous alpha.
            if (animate && assetLocation == AssetLocation.EXTERNAL) {
                val alpha = view.alpha
                view.alpha = 0f
                view.animate().alpha(alpha).setDuration(300L).start()
            }
        } else {
            // Any drawable that is not a BitmapDrawable clears the image.
            view.setImageDrawable(null)
        }
    }
}
