/*
 * Hands a loaded drawable to a text view held only weakly, so a pending load does not keep the
 * view alive; once the view is collected, the drawable is dropped.
 */
package app.ui

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.widget.TextView
import app.image.AssetLocation
import java.lang.ref.WeakReference

class DrawableCallback(
    private val textViewWeakRef: WeakReference<TextView>,
    private val oldBounds: Rect?
) : (Drawable, AssetLocation) -> Unit {

    override fun invoke(drawable: Drawable, assetLocation: AssetLocation) {
        textViewWeakRef.get()?.setDrawableWhenLaidOut(drawable, oldBounds)
    }
}
