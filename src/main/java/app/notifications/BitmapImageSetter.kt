/*
 * A singleton function object that sets a bitmap directly as the image of a ShapeableImageView.
 */
package app.notifications

import android.graphics.Bitmap
import com.google.android.material.imageview.ShapeableImageView

object BitmapImageSetter : (ShapeableImageView, Bitmap) -> Unit {
    override fun invoke(view: ShapeableImageView, bitmap: Bitmap) {
        view.setImageBitmap(bitmap)
    }
}
