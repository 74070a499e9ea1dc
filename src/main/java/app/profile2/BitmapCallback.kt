/*
 * Receives a finished bitmap; the crop confirm step delivers its 512 by 512 picture here.
 */
package app.profile2

import android.graphics.Bitmap

interface BitmapCallback {

    fun onBitmapReady(image: Bitmap)
}
