/*
 * Adapts an image callback taking a drawable and its AssetLocation to one that only wants the
 * drawable; the location is dropped.
 */
package app.donate

import android.graphics.drawable.Drawable
import app.image.AssetLocation

class DrawableCallback(val callback: (Drawable) -> Unit) : (Drawable, AssetLocation) -> Unit {
    override fun invoke(drawable: Drawable, assetLocation: AssetLocation) {
        callback(drawable)
    }
}
