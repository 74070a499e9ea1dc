/*
 * Turns an image-load callback into a coroutine result. The continuation resumes with the bitmap
 * when the loaded drawable is a BitmapDrawable that holds a bitmap. Otherwise it fails with a
 * Resources.NotFoundException naming the file. The asset location is not used.
 */
package app.shadow

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.image.AssetLocation
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class DrawableResultCallback(
    private val callback: CancellableContinuation<Bitmap>,
    private val fileName: String
) : (Drawable, AssetLocation) -> Unit {
    override fun invoke(drawable: Drawable, location: AssetLocation) {
        val bitmap = (drawable as? BitmapDrawable)?.bitmap
        if (bitmap is Bitmap) {
            callback.resume(bitmap)
        } else {
            callback.resumeWithException(Resources.NotFoundException("$fileName not found"))
        }
    }
}
