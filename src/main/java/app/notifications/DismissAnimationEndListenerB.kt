package app.notifications

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Invokes the detector's dismiss callback when the animation ends.
 */
class DismissAnimationEndListenerB(val detector: SwipeDismissTouchListener2) : AnimatorListenerAdapter() {
    /**
     * onAnimationEnd also runs after a cancel, so dismissal still happens.
     */
    override fun onAnimationEnd(animation: Animator) {
        detector.onDismissCallback.invoke()
    }
}
