/*
 * Puts a loaded image into an optional ImageView: a BitmapDrawable's bitmap goes through j_2.b
 * with the same constant passed twice, and any other drawable clears the view.
 */
package app.ui

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.widget.j_2
import app.image.AssetLocation

class DrawableToImageLambda(private val imageView: ImageView?) : (Drawable, AssetLocation) -> Unit {
    override fun invoke(drawable: Drawable, location: AssetLocation) {
        if (drawable is BitmapDrawable) {
            imageView?.setImageBitmap(j_2.b(drawable.bitmap, 0xFFE9E9E9.toInt(), 0xFFE9E9E9.toInt()))
        } else {
            imageView?.setImageDrawable(null)
        }
    }
}
