/*
 * Layout listener that recomputes the crop fragment's matrix whenever the watched view's width or
 * height changes.
 */
package app.profile2

import android.view.View

/**
 * Watches the crop hole: its size is known only after layout, so each time it changes the picked
 * image is fitted into it again.
 */
class CropLayoutChangeListener(private val cropFragment: ProfileImageCropFragment) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Compares sizes, not positions: a view that only moves, e.g. from 0..100 to 10..110,
        // keeps a width of 100 and skips the update.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            cropFragment.updateCropMatrix()
        }
    }
}
