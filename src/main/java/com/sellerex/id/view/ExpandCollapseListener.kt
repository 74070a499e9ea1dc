/*
 * Moves an ExpandableFrameLayout through its transitional and final states during an expand or
 * collapse animation. A collapsedFlag of 0 means collapsing, and any other value means expanding.
 */
package com.sellerex.id.view

import android.animation.Animator

class ExpandCollapseListener(
        private val layout: ExpandableFrameLayout,
        private val collapsedFlag: Int
) : Animator.AnimatorListener {
    /**
     * Once set, this is never cleared, so each instance serves a single animation run.
     */
    private var cancelled = false

    override fun onAnimationStart(animation: Animator) {
        layout.state = if (collapsedFlag == 0) ExpandableState.COLLAPSING else ExpandableState.EXPANDING
    }

    override fun onAnimationEnd(animation: Animator) {
        // Android calls onAnimationEnd after onAnimationCancel. This check leaves the state to
        // whatever replaced the cancelled animation.
        if (cancelled) return
        layout.state = if (collapsedFlag == 0) ExpandableState.COLLAPSED else ExpandableState.EXPANDED
        layout.updateVisibility(collapsedFlag)
    }

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationRepeat(animation: Animator) {}
}
