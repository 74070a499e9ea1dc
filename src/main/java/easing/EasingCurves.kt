/*
 * Builds Interpolators from cubic Bézier control points through PathInterpolatorCompat.
 */
package easing

import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat

/**
 * Example: create(0.4f, 0f, 0.2f) uses the points (0.4, 0, 0.2, 1).
 */
object EasingCurves {
    /**
     * A cubic Bézier easing from (0, 0) to (1, 1) through the control points (x1, y1) and
     * (x2, y2); the second control point's y is 1 unless given, as for the usual ease curves.
     */
    fun create(x1: Float, y1: Float, x2: Float, y2: Float = 1f): Interpolator =
        PathInterpolatorCompat.create(x1, y1, x2, y2)
}
