/*
 * Forwards each animated Int value to the owner's setBackgroundAlpha.
 */
package app.shadow

import android.animation.ValueAnimator

class PositionAnimatorListener(val animator: ValueAnimator, val owner: IconBackgroundDrawable) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        owner.setBackgroundAlpha(this.animator.animatedValue as Int)
    }
}
