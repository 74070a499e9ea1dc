/*
 * Draws an atlas drawable into an ImageView only while the view still exists and this callback is
 * still the one recorded for it in lastImageViewSrcKeyCallbacks, so a late result from an earlier
 * request cannot replace a newer one.
 */
package app.image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.widget.j_2
import app.ui.ThemePreset
import java.lang.ref.WeakReference

class AtlasImageCallback(
    private val viewRef: WeakReference<ImageView>,
    private val atlas: ThemePreset,
    private val animate: Boolean
) : (Drawable, AssetLocation) -> Unit {
    override fun invoke(avatarAtlas: Drawable, assetLocation: AssetLocation) {
        val view = viewRef.get()
        if (view != null && this == lastImageViewSrcKeyCallbacks[view]) {
            val bitmap = j_2.c(avatarAtlas, atlas.name, atlas.background.startColor, atlas.background.endColor)
            if (bitmap != null) {
                view.setImageBitmap(bitmap)

                // Only EXTERNAL results fade in, from transparent back to the view's own alpha
                // over 300 ms.
                if (animate && assetLocation == AssetLocation.EXTERNAL) {
                    val alpha = view.alpha
                    view.alpha = 0f
                    view.animate().alpha(alpha).setDuration(300L).start()
                }
            } else {
                view.setFallbackImage(null, animate)
            }
        }
    }
}
