/*
 * Forwards to MultiDexInstaller.createNinePatch, which builds the drawable. This object only gives
 * the call its name here.
 */
package app.graphics

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.support3.MultiDexInstaller

/** Stretchable backgrounds made from downloaded bitmaps (MultiDexInstaller.createNinePatch). */
object NinePatchUtil {
    fun createNinePatch(resources: Resources, bitmap: Bitmap): Drawable = MultiDexInstaller.createNinePatch(resources, bitmap)
}
