/*
 * Applies a fixed visibility to a view when its animation ends.
 */
package app.ui2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class VisibilityEndListener(val view: View, val visibility: Int): AnimatorListenerAdapter() {
    /**
     * A cancel is followed by onAnimationEnd, so the visibility is still set.
     */
    override fun onAnimationCancel(p0: Animator?) {}

    override fun onAnimationEnd(p0: Animator?) {
        view.visibility = visibility
    }
}
