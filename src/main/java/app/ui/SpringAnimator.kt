package app.ui

import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation

internal class SpringAnimator(
    private val show: ShowDelayedAction
) : Runnable {

    /**
     * Starts two springs on the same view with the same settings, settling at full size. A damping
     * ratio below 1 lets each overshoot before settling.
     */
    override fun run() {
        SpringAnimation(show.view, DynamicAnimation.SCALE_X, 1f).apply {
            spring.dampingRatio = 0.5f
            spring.stiffness = 500f
            start()
        }
        SpringAnimation(show.view, DynamicAnimation.SCALE_Y, 1f).apply {
            spring.dampingRatio = 0.5f
            spring.stiffness = 500f
            start()
        }
    }
}
