/*
 * Stores the given bitmap in the renderer's pendingBitmap field when invoked as a two-argument
 * function.
 */
package app.profile

import android.graphics.Bitmap

object BitmapSetter : Function2<GameTextureRenderer, Bitmap, Unit> {
    override fun invoke(receiver: GameTextureRenderer, bitmap: Bitmap) {
        receiver.pendingBitmap = bitmap
    }
}
