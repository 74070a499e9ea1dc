/*
 * Loops an AnimatorSet by restarting it each time it ends. Looping stops after a cancel or once
 * the progress bar is no longer attached.
 */
package com.sellerex.id.view

import android.animation.Animator
import android.animation.AnimatorSet

class ProgressBarLoopListener(private val mAnimatorSet: AnimatorSet, private val mProgressBar: ProgressBar, private val mAnimators: List<Animator>) : Animator.AnimatorListener {
    /**
     * Never reset, so a cancel stops the loop for good for this listener.
     */
    private var mCancelled = false

    override fun onAnimationStart(p0: Animator?) {}

    override fun onAnimationEnd(p0: Animator?) {
        if (mProgressBar.attached && !mCancelled) {
            mAnimatorSet.start()
        }
    }

    override fun onAnimationCancel(p0: Animator?) {
        mCancelled = true
    }

    override fun onAnimationRepeat(p0: Animator?) {}
}
