/*
 * Passes a loaded fallback avatar to the loader's callback unchanged, together with the stored
 * index.
 */
package app.ui

import android.graphics.drawable.Drawable
import app.image.AssetLocation

class UnknownAvatarCallback(
    val type: PortraitLoader,
    val value: Int
) : (Drawable, AssetLocation) -> Unit {

    override fun invoke(drawable: Drawable, location: AssetLocation) {
        type.callback(value, drawable)
    }
}
