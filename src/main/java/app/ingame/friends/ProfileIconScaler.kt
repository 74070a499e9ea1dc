/*
 * Sizes a loaded profile icon and sets it as the start drawable of a text view once that view is
 * laid out.
 */
package app.ingame.friends

import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import app.image.AssetLocation
import app.ui.afterLaidOut
import com.android.billingclient.api.DisplayDensity
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineTextView
import java.lang.ref.WeakReference

class ProfileIconScaler(val textViewRef: WeakReference<WidthAdjustingMultilineTextView>, val isLarge: Boolean) : (Drawable, AssetLocation) -> Unit {
  override fun invoke(drawable: Drawable, assetLocation: AssetLocation) {
    // The image load can finish after the text view is gone; in that case nothing happens.
    val textView = textViewRef.get() ?: return

    val scaleFactorValue = TypedValue()
    // Passing true resolves resource references, and the scale is read as a float from the
    // TypedValue.
    textView.context.resources.getValue(R.integer.id_icon_scale, scaleFactorValue, true)
    val scaleFactor = scaleFactorValue.float
    // The bitmap is rewrapped with the view's resources so it uses their density. A drawable that
    // is not a BitmapDrawable gives null, which clears the start drawable.
    val bitmapDrawable = (drawable as? BitmapDrawable)?.let { BitmapDrawable(textView.context.resources, it.bitmap) }
    // Large is 29 × 29, otherwise 32 wide by 29 high, each times DisplayDensity.scale and id_icon_scale; scale 2
    // gives 58 × 58 or 64 × 58 times DisplayDensity.scale.
    bitmapDrawable?.bounds = if (isLarge) Rect(0, 0, androidx.lifecycle.q0_2.i(DisplayDensity.scale * 29f * scaleFactor), androidx.lifecycle.q0_2.i(29f * DisplayDensity.scale * scaleFactor)) else
      Rect(0, 0, androidx.lifecycle.q0_2.i(32 * DisplayDensity.scale * scaleFactor), androidx.lifecycle.q0_2.i(29 * DisplayDensity.scale * scaleFactor))
    // The drawable is applied only after layout.
    textView.afterLaidOut {
      textView.setCompoundDrawables(bitmapDrawable, null, null, null)
    }
  }
}
