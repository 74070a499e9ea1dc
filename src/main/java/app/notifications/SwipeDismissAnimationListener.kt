package app.notifications

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * A "swipe to dismiss"-style [Animator.AnimatorListener].
 * [onAnimationEnd] calls [SwipeDismissTouchListener2.onDismissCallback].
 *
 * @see onAnimationEnd
 * @see SwipeDismissTouchListener2.onDismissCallback
 */
class SwipeDismissAnimationListener(private val swipeListener: SwipeDismissTouchListener2) : AnimatorListenerAdapter() {
    /**
     * Calls [SwipeDismissTouchListener2.onDismissCallback].
     */
    override fun onAnimationEnd(animation: Animator) {
        // A cancelled animation still delivers onAnimationEnd, so the dismiss callback runs then
        // as well.
        swipeListener.onDismissCallback()
    }
}
