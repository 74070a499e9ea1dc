/*
 * Builds a GestureDetector on the fragment's context whose listener pans the fragment's crop
 * image.
 */
package app.profile2

import android.view.GestureDetector

internal class GestureDetectorProvider(val cropFragment: ProfileImageCropFragment) : () -> GestureDetector {

    override fun invoke(): GestureDetector {
        return GestureDetector(cropFragment.context, CropGestureListener(this))
    }
}
