/*
 * Runs on every touch on the crop view. It forwards the event to the fragment's viewModel and
 * dialogViewModel values, then moves the matrix so the image's edges do not sit inside the hole.
 * The result is written to the fragment's imageMatrix and to the image view.
 */
package app.profile2

import android.graphics.Matrix
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.sellerex.id.R

internal class CropTouchListener(private val cropFragment: ProfileImageCropFragment) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {

        cropFragment.viewModel.value.onTouchEvent(event)
        cropFragment.dialogViewModel.value.onTouchEvent(event)

        // Before an image has loaded there is nothing to clamp, but the event is still consumed.
        val cropRect: RectF = cropFragment.cropRect ?: return true

        cropFragment.cropMatrix.set(cropFragment.imageMatrix)

        val values = FloatArray(9)
        cropFragment.cropMatrix.getValues(values)

        // If the image's left edge lies right of the hole's left edge, the image is shifted left
        // by the gap; the top edge is handled the same way below.
        if (values[Matrix.MTRANS_X] > cropFragment.findCachedView(R.id.hole).x) {
            cropFragment.cropMatrix.postTranslate(
                -(values[Matrix.MTRANS_X] - cropFragment.findCachedView(R.id.hole).x), 0f
            )
        }

        if (values[Matrix.MTRANS_Y] > cropFragment.findCachedView(R.id.hole).y) {
            cropFragment.cropMatrix.postTranslate(
                0f, -(values[Matrix.MTRANS_Y] - cropFragment.findCachedView(R.id.hole).y)
            )
        }

        // The right edge uses the values read before the shifts. MSCALE_X serves for both axes
        // because zoom applies one factor to x and y. For example, translation 100, scale 0.5 and
        // width 800 give 500; with hole x 50 and width 600 the image moves 150 right.
        var scaledImageRight =
            values[Matrix.MTRANS_X] + values[Matrix.MSCALE_X] * cropRect.width()

        if (scaledImageRight < cropFragment.findCachedView(R.id.hole).x + cropFragment.findCachedView(R.id.hole).width) {
            cropFragment.cropMatrix.postTranslate(
                cropFragment.findCachedView(R.id.hole).x + cropFragment.findCachedView(R.id.hole).width - scaledImageRight, 0f
            )
        }

        var scaledImageBottom =
            values[Matrix.MTRANS_Y] + values[Matrix.MSCALE_X] * cropRect.height()

        if (scaledImageBottom < cropFragment.findCachedView(R.id.hole).y + cropFragment.findCachedView(R.id.hole).height) {
            cropFragment.cropMatrix.postTranslate(
                0f, cropFragment.findCachedView(R.id.hole).y + cropFragment.findCachedView(R.id.hole).height - scaledImageBottom
            )
        }

        // The clamped matrix becomes the new imageMatrix, which the next gesture starts from, and
        // the view shows it.
        cropFragment.imageMatrix.set(cropFragment.cropMatrix)
        (cropFragment.findCachedView(R.id.crop_image) as ImageView).imageMatrix = cropFragment.imageMatrix

        return true
    }
}
