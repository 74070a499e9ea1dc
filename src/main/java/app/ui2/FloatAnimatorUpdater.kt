/*
 * On each frame, passes the animator's current value and owner.bringToFront to
 * owner.presenter.applyProgress. The animator must produce Float values, or the cast throws.
 */
package app.ui2

import android.animation.ValueAnimator

class FloatAnimatorUpdater(
    private val animator: ValueAnimator,
    private val owner: FadeInAction
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        owner.presenter
            .applyProgress(animator.animatedValue as Float, owner.bringToFront)
    }
}
