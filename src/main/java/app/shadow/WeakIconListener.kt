/*
 * Delivers a loaded drawable's bitmap to the IconBackgroundDrawable, held weakly so a pending load
 * doesn't keep it alive, and only while this listener is still its pendingLoad.
 */
package app.shadow

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.image.AssetLocation
import java.lang.ref.WeakReference

class WeakIconListener(private val ownerRef: WeakReference<IconBackgroundDrawable?>, private val large: Boolean) : Function2<Any?, Any?, Unit> {

    override operator fun invoke(p1: Any?, p2: Any?) {
        val drawable = p1 as Drawable
        val location = p2 as AssetLocation

        ownerRef.get()?.also { owner ->
            // Only the most recently requested load may update the owner
            if (this == owner.pendingLoad) {
                (drawable as? BitmapDrawable)?.bitmap?.also { bitmap ->
                    owner.showCenterBitmap(bitmap, large || location == AssetLocation.EXTERNAL)
                }
            }
        }
    }
}
