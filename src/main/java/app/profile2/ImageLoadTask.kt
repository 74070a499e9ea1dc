/*
 * Loads a picked image URI into the crop screen. The stream is decoded into a drawable on the
 * thread running this task. On the main thread, a failed decode closes the screen. A successful
 * decode sets cropRect to the image's intrinsic size and updates the crop matrix if the hole is
 * laid out, then shows the drawable.
 */
package app.profile2

import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import app.ui2.mainActivity
import app.util2.ListUtils
import com.sellerex.id.R
import androidx.core.view.ViewCompat

class ImageLoadTask(private val fragment: ProfileImageCropFragment, private val uri: Uri) : Runnable {

    override fun run() {

        val bitmapName: String? = uri.lastPathSegment

        var drawable: Drawable? = null

        fragment
            .requireContext()
            .contentResolver
            .openInputStream(uri)
            ?.use { inputStream ->

                drawable = Drawable.createFromStream(inputStream, bitmapName)
            }

        // A null stream from the resolver also reaches this block with a null drawable, and it
        // closes the screen.
        ListUtils.runOnMainThread {

            if (drawable == null) {
                fragment.mainActivity?.handleBackPress()
            } else {

                fragment.cropRect =
                    RectF(0f, 0f, drawable?.intrinsicWidth?.toFloat()!!, drawable?.intrinsicHeight?.toFloat()!!)

                // The crop matrix is computed here only when the hole already has its laid-out
                // position.
                if (ViewCompat.isLaidOut(fragment.findCachedView(R.id.hole))) {
                    fragment.updateCropMatrix()
                }

                (fragment.findCachedView(R.id.crop_image) as ImageView)
                    .setImageDrawable(drawable)
            }
        }
    }
}
