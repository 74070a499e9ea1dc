/*
 * Puts a loaded bitmap into the backgroundIconView image of a notification view, and does nothing
 * if that child is missing.
 */
package app.notifications

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.sellerex.id.R

object IconBitmapSetter : (View, Bitmap) -> Unit {
  override fun invoke(view: View, bitmap: Bitmap) {
    view.findViewById<ImageView>(R.id.backgroundIconView)?.setImageBitmap(bitmap)
  }
}
