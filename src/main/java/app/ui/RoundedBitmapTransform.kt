/*
 * Wraps a loaded bitmap in a circular RoundedBitmapDrawable and passes it, together with the
 * stored drawable id, to the target callback.
 */
package app.ui

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

internal class RoundedBitmapTransform(
    private val drawableId: Int,
    private val resources: Resources,
    private val target: (Int, Drawable) -> Unit,
    private val fallback: PortraitLoader
) : (ProfileRules, Bitmap) -> Unit {

    override fun invoke(receiver: ProfileRules, bitmap: Bitmap) {
        val dr = RoundedBitmapDrawableFactory.create(this.resources, bitmap)

        // The corner radius becomes half the shorter side; for example, a 120×80 bitmap draws as
        // an 80-pixel circle.
        dr.isCircular = true

        this.target(this.drawableId, dr)
    }
}
