/*
 * Turns a bitmap into a nine-patch drawable with MultiDexInstaller.createNinePatch and sets it as
 * the background of the dismiss button inside the given view.
 */
package app.notifications

import android.graphics.Bitmap
import android.view.View
import app.support3.MultiDexInstaller
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton

object DismissButtonBackground : (View, Bitmap) -> Unit {
  override fun invoke(view: View, bitmap: Bitmap) {
    val button = view.findViewById<WidthAdjustingMultilineButton>(R.id.dismissButton)
    button.background = MultiDexInstaller.createNinePatch(view.resources, bitmap)
  }
}
