/*
 * Mirrors the animator's Int value into the owner's bubblePaint alpha and redraws only when it
 * changes; a fully transparent value also drops the bubble list.
 */
package app.shadow

import android.animation.ValueAnimator

class AlphaAnimatorListener(val animator: ValueAnimator, val owner: IconBackgroundDrawable) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {

        val alpha = this.animator.animatedValue as Int

        if (owner.bubblePaint.alpha != alpha) {
            owner.bubblePaint.alpha = alpha

            // Once the bubbles are invisible they are cleared, so nothing stays held for a fade
            // that has ended.
            if (alpha == 0) {
                owner.bubbles = emptyList()
            }
            owner.invalidateSelf()
        }
    }
}
