package app.ui

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * snapPref is ignored. For a box of 0 to 1000 and a view of 100 to 300, dt is 500 - 200 = 300.
 */
class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    // Moves the view so that its center lines up with the center of the box.
    override fun calculateDtToFit(
        viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPref: Int
    ): Int = (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)

    /**
     * Milliseconds per pixel, so at 480 dpi 10f / 480 gives about 0.021 ms.
     */
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float = 10f / displayMetrics.densityDpi
}
