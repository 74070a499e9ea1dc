/*
 * Sets the fragment view's elevation to 8 times the animated fraction, so from 0 to 8 px; it is
 * skipped when the view is null.
 */
package app.ui2

import android.animation.ValueAnimator
import app.account.games.GameFragment as AccountGameFragment

class ElevationUpdateListener(val target: AccountGameFragment) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        target.view?.let { androidx.core.view.ViewCompat.setElevation(it, 8.0f * animator.animatedFraction) }
    }
}
