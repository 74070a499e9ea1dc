/*
 * Passes the loaded portraits image, with the preset's name and its background start and end
 * colors, to j_2.c. The returned bitmap is wrapped as a BitmapDrawable and sent to the loader's
 * callback under the stored index.
 */
package app.ui

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.widget.j_2
import app.image.AssetLocation

class AvatarDrawableCallback(
    val type: PortraitLoader,
    val value: ThemePreset,
    val values: Int
) : (Drawable, AssetLocation) -> Unit {

    override fun invoke(drawable: Drawable, location: AssetLocation) {
        type.callback(
            values,
            BitmapDrawable(
                type.resources,
                j_2.c(drawable, value.name, value.background.startColor, value.background.endColor)
            )
        )
    }
}
