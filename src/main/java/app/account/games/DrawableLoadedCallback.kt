/*
 * Adapts a one-argument drawable callback to the loader's two-argument form by dropping the asset
 * location.
 */
package app.account.games

import android.graphics.drawable.Drawable
import app.image.AssetLocation

class DrawableLoadedCallback(
        val callback: (Drawable) -> Unit,
) : (Drawable, AssetLocation) -> Unit {
    override fun invoke(drawable: Drawable, location: AssetLocation) {
        callback.invoke(drawable)
    }
}
