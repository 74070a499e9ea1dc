/*
 * Holds shared interpolator instances in one object. Each curved one is a cubic Bézier built by
 * PathInterpolatorCompat.create(x1, y1, x2, y2) with its ends fixed at (0,0) and (1,1). A single
 * linear interpolator is also kept here.
 */
package app.anim

import androidx.core.view.animation.PathInterpolatorCompat
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

object Interpolators {
    val easeIn: Interpolator = PathInterpolatorCompat.create(0.8f, 0f, 1f, 1f)

    val easeInOut: Interpolator = PathInterpolatorCompat.create(0.42f, 0f, 0.58f, 1f)

    val easeInOutQuint: Interpolator = PathInterpolatorCompat.create(0.7f, 0f, 0.3f, 1f)

    val easeOut: Interpolator = PathInterpolatorCompat.create(0f, 0f, 0.2f, 1f)

    val easeOutBack: Interpolator = PathInterpolatorCompat.create(0.6f, 0.62f, 0f, 1f)

    val easeOutSharp: Interpolator = PathInterpolatorCompat.create(0f, 1f, 0f, 1f)

    /**
     * A y1 of 3.5 pulls the output above 1 before it settles at 1. Anticipate below uses a y1 of
     * 1.7, so it also passes above 1, though less far.
     */
    val overshoot: Interpolator = PathInterpolatorCompat.create(0.6f, 3.5f, 0.55f, 1f)

    val anticipate: Interpolator = PathInterpolatorCompat.create(0.6f, 1.7f, 0.55f, 1f)

    val linear = LinearInterpolator()
    /** Material's standard curve: quick start, gentle stop. */
    val standard: Interpolator = PathInterpolatorCompat.create(0.4f, 0f, 0.2f, 1f)
}
