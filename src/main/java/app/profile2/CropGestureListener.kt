/*
 * Pans the crop image with one-finger drags. onDown copies the fragment's imageMatrix into
 * cropMatrix. Each scroll then moves cropMatrix and copies it back to imageMatrix.
 */
package app.profile2

import android.view.GestureDetector
import android.view.MotionEvent

internal class CropGestureListener(private val owner: GestureDetectorProvider) : GestureDetector.SimpleOnGestureListener() {

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
        // GestureDetector gives the distance as old position minus new position, so it is negated
        // to follow the finger.
        owner.cropFragment.cropMatrix.postTranslate(-distanceX, -distanceY)
        owner.cropFragment.imageMatrix.set(owner.cropFragment.cropMatrix)
        return true
    }

    override fun onDown(e: MotionEvent): Boolean {
        owner.cropFragment.cropMatrix.set(owner.cropFragment.imageMatrix)
        return true
    }
}
