/*
 * Argument-order adapter for DrawableCompat's layout direction setter.
 */
package drawablecompat

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

/** DrawableCompat's layout direction call, taking the direction first. */
object DrawableDirection {
    /**
     * True means the drawable changed its look and needs redrawing.
     */
    fun setLayoutDirection(layoutDirection: Int, drawable: Drawable): Boolean =
        DrawableCompat.setLayoutDirection(drawable, layoutDirection)
}
