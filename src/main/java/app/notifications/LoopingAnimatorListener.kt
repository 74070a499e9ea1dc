package app.notifications

import android.animation.Animator
import android.animation.AnimatorSet

/**
 * A simple implementation of [Animator.AnimatorListener] for getting an animation to loop.
 * When an animation finishes, it plays again. When an animation is cancelled, it stops looping.
 */
class LoopingAnimatorListener(private val animatorSet: AnimatorSet) : Animator.AnimatorListener {
    /**
     * Set to true when the animator has been cancelled.
     */
    private var cancelled = false

    /**
     * When an animation is cancelled it stops looping.
     */
    override fun onAnimationCancel(animation: Animator) {
        // onAnimationEnd follows a cancel, so this flag must be set here for the check there to
        // stop the loop.
        cancelled = true
    }

    /**
     * Plays the animation again, unless it was cancelled.
     */
    override fun onAnimationEnd(animation: Animator) {
        // The delay applies only to the first run, so restarts begin at once. The flag is never
        // reset, so a cancelled listener stays stopped.
        animatorSet.startDelay = 0
        if (!cancelled) {
            animatorSet.start()
        }
    }

    /**
     * Unused.
     */
    override fun onAnimationRepeat(animation: Animator) {}

    /**
     * Unused.
     */
    override fun onAnimationStart(animation: Animator) {}
}
