/*
 * Copies a bitmap's raw pixel bytes into a new array and hands the array, its size, width and
 * height to the callback.
 */
package app.ui

import android.graphics.Bitmap
import java.nio.ByteBuffer

internal class BitmapToBytes(private val callback: (ByteArray?, Int, Int, Int) -> Unit) : (Bitmap) -> Unit {

    override fun invoke(bitmap: Bitmap) {
        // rowBytes includes any row padding, so the buffer holds everything copyPixelsToBuffer
        // writes.
        val bufferSize = bitmap.rowBytes * bitmap.height
        val byteBuffer = ByteBuffer.allocate(bufferSize)
        bitmap.copyPixelsToBuffer(byteBuffer)

        callback(byteBuffer.array(), bufferSize, bitmap.width, bitmap.height)
    }

}
