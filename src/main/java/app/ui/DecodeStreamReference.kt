/*
 * Lets BitmapFactory.decodeStream be passed wherever an InputStream-to-Bitmap function is
 * expected.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.InputStream

/**
 * Function reference to [BitmapFactory.decodeStream].
 */
object DecodeStreamReference : (InputStream) -> Bitmap? {
    override fun invoke(stream: InputStream): Bitmap? = BitmapFactory.decodeStream(stream)
}
