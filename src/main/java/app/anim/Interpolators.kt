package app.anim

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import h0.b_2

/**
 * Each curve is built once and shared by every animation that uses it, so callers never create
 * their own copies.
 */
object Interpolators {
    val easeIn: Interpolator = b_2.a(0.8f, 0f, 1f)

    val easeInOut: Interpolator = b_2.a(0.42f, 0f, 0.58f)

    val easeInOutQuint: Interpolator = b_2.a(0.7f, 0f, 0.3f)

    val easeOut: Interpolator = b_2.a(0f, 0f, 0.2f)

    val easeOutBack: Interpolator = b_2.a(0.6f, 0.62f, 0f)

    val easeOutSharp: Interpolator = b_2.a(0f, 1f, 0f)

    val overshoot: Interpolator = b_2.a(0.6f, 3.5f, 0.55f)

    val anticipate: Interpolator = b_2.a(0.6f, 1.7f, 0.55f)

    val linear = LinearInterpolator()
}
