/*
 * Animator update listener that slides the toolbar. Each frame stores the animated value in
 * toolbarTranslationY and the view's translationY, and sets alpha linearly by fraction; for
 * example, start 0, end 1 and fraction 0.25 give alpha 0.25.
 */
package app.ui2

import android.animation.ValueAnimator
import android.view.View
import app.anim.Interpolators

class FragmentSlideListener(private val animator: ValueAnimator, private val fragment: ScrollToolbarFragment, private val view: View, private val startValue: Float, private val endValue: Float) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        animator.duration = 200L
        animator.interpolator = Interpolators.easeInOut
        fragment.toolbarTranslationY = animation.animatedValue as Float
        view.translationY = fragment.toolbarTranslationY
        fragment.applyToolbarAlpha((endValue - startValue) * animation.animatedFraction + startValue)
    }
}
