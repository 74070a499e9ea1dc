/*
 * Builds a ScaleGestureDetector on the fragment's context whose listener pinch-zooms the crop
 * image within the fragment's scale limits.
 */
package app.profile2

import android.view.ScaleGestureDetector

class ScaleDetectorProvider(val cropFragment: ProfileImageCropFragment) : () -> ScaleGestureDetector {

    override fun invoke(): ScaleGestureDetector {
        return ScaleGestureDetector(cropFragment.context, CropScaleListener(this))
    }
}
