/*
 * Drives an animated panel's progress each frame and passes the bring-to-front flag to
 * applyProgress.
 */
package app.ui2

import android.animation.ValueAnimator
import kotlinx.coroutines.CompletableDeferred
import math.Interpolation

class PanelOffsetUpdater(
        val animator: ValueAnimator,
        val startValue: Float,
        val presenter: AnimatedPanelFragment,
        val bringToFront: Boolean,
        val continuation: CompletableDeferred<Boolean>
): ValueAnimator.AnimatorUpdateListener {

    /**
     * Because the fraction is doubled, the second half of the animation passes values above 1 to
     * lerp. Results outside 0..1 are clamped, e.g. -0.2 becomes 0 and 1.3 becomes 1.
     */
    override fun onAnimationUpdate(p0: ValueAnimator?) {
        // runs at double speed and is clamped to the 0..1 range
        val percentage = Interpolation.lerp(
                0f,
                startValue,
                animator.animatedFraction * 2f,
                startValue
        ).let { if (it >= 0f) it else 0f }.let { if (it > 1f) 1f else it }

        presenter.applyProgress(percentage, this@PanelOffsetUpdater.bringToFront)
    }
}
