/*
 * Turns a bitmap into a nine-patch drawable with MultiDexInstaller.createNinePatch and sets it as
 * the background of the notification's rounded backgroundView.
 */
package app.notifications

import android.graphics.Bitmap
import android.view.View
import app.support3.MultiDexInstaller
import com.sellerex.id.R
import com.sellerex.id.view.RoundedFrameLayout

object RoundedBackgroundBitmapSetter : (View, Bitmap) -> Unit {
  override fun invoke(view: View, bitmap: Bitmap) {
    val backgroundView = view.findViewById<RoundedFrameLayout>(R.id.backgroundView)
    backgroundView.background = MultiDexInstaller.createNinePatch(view.resources, bitmap)
  }
}
