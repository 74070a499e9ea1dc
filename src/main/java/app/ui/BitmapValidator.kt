/*
 * Turns a null decode result into an exception and passes any bitmap through unchanged.
 */
package app.ui

import android.graphics.Bitmap

object BitmapValidator : (Bitmap?) -> Bitmap {
    override fun invoke(bitmap: Bitmap?): Bitmap {
        return bitmap ?: throw Exception("Invalid bitmap stream")
    }
}
