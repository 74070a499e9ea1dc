/*
 * Turns a null decoded bitmap into a thrown exception; otherwise returns it unchanged.
 */
package app.ui

import android.graphics.Bitmap

object BitmapValidator2 : (Bitmap?) -> Bitmap {
    override fun invoke(bitmap: Bitmap?): Bitmap {
        if (bitmap == null) {
            throw Exception("Invalid bitmap stream")
        }
        return bitmap
    }
}
