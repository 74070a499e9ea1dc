package app.ui2

import android.animation.ValueAnimator

class ElevationUpdateListener(val target: AccountGameFragment) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // Passes 8 × animatedFraction, so 0 at start and 8 at the end.
        androidx.core.widget.l_2.a((8.0f * animator.animatedFraction), target.view)
    }
}
