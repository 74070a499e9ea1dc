/*
 * Sets a loaded QR bitmap on the fragment's qr_code view, if that view exists.
 */
package app.ingame.friends

import android.graphics.Bitmap
import android.widget.ImageView
import com.sellerex.id.R

object QrCodeBitmapSetter : (AddFriendFragment, Bitmap) -> Unit {
  override fun invoke(f: AddFriendFragment, bitmap: Bitmap) {
    (f.findCachedView(R.id.qr_code) as ImageView?)?.setImageBitmap(bitmap)
  }
}
