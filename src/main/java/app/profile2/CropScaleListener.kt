/*
 * Pinch-zooms the crop image. onScaleBegin copies imageMatrix into cropMatrix. Each scale step
 * applies the detector's factor around the focus point, then copies cropMatrix back to
 * imageMatrix.
 */
package app.profile2

import android.graphics.Matrix
import android.view.ScaleGestureDetector

internal class CropScaleListener(private val owner: ScaleDetectorProvider) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        owner.cropFragment.cropMatrix.set(owner.cropFragment.imageMatrix)
        return true
    }

    override fun onScale(detector: ScaleGestureDetector?): Boolean {

        if (detector == null) return false

        // Without a base scale from the fragment, zooming is refused.
        val scale: Float = owner.cropFragment.scale ?: return false

        val values = FloatArray(9)
        owner.cropFragment.cropMatrix.getValues(values)

        // A step is applied only if the new x scale stays between the base scale and six times it.
        // For example, with base 0.5 and current 2.8, a factor of 1.1 gives 3.08, which is over 3,
        // so that step is skipped.
        if (values[Matrix.MSCALE_X] * detector.scaleFactor >= scale &&
            values[Matrix.MSCALE_X] * detector.scaleFactor <= 6f * scale
        ) {
            owner.cropFragment.cropMatrix.postScale(
                detector.scaleFactor,
                detector.scaleFactor,
                detector.focusX,
                detector.focusY
            )
        }

        owner.cropFragment.imageMatrix.set(owner.cropFragment.cropMatrix)

        return true
    }
}
