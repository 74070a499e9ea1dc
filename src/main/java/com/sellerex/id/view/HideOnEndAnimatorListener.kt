/*
 * Sets the child to GONE when its animation ends, unless the animation was cancelled first.
 */
package com.sellerex.id.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class HideOnEndAnimatorListener(private val child: View) : AnimatorListenerAdapter() {
    /**
     * Never reset, so after any cancel this instance no longer hides the child. Animator calls
     * onAnimationEnd after onAnimationCancel.
     */
    private var cancelled = false

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!cancelled) {
            child.visibility = View.GONE
        }
    }
}
