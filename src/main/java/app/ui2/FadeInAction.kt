/*
 * Fades a panel in by animating the presenter's progress from its current value up to 1,
 * optionally bringing the view to front first.
 */
package app.ui2

import android.animation.ValueAnimator
import android.view.View
import app.anim.Interpolators
import kotlinx.coroutines.CancellableContinuation

class FadeInAction(
        val view: View,
        val presenter: AnimatedPanelFragment,
        val bringToFront: Boolean,
        val continuation: kotlinx.coroutines.CompletableDeferred<Boolean>?
): (View) -> Unit {

    override fun invoke(p1: View) {
        // Nothing is brought to front or started when the presenter cannot animate.
        if (!presenter.canAnimate) return

        if (bringToFront) {
            view.bringToFront()
        }

        // Starting from the current progress lets an interrupted fade continue, e.g. from 0.4
        // instead of jumping back to 0.
        val animator = ValueAnimator.ofFloat(presenter.animationProgress, 1f).apply {
            startDelay = 175L
            duration = 175L
            interpolator = Interpolators.linear
            addUpdateListener(FloatAnimatorUpdater(this, this@FadeInAction))
            addListener(AnimatorCompletionListener(this@FadeInAction))
            start()
        }
        // The presenter keeps the running animator.
        presenter.progressAnimator = animator
    }
}
