/*
 * Turns an Animator's outcome into a CompletableDeferred so a coroutine can await it: the deferred
 * completes with true when the animation ends, and is cancelled when the animation is cancelled.
 */
package app.ui2

import android.animation.Animator
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred

class ContinuationListener(
        val continuation: CompletableDeferred<Boolean>
): Animator.AnimatorListener {

    /**
     * Android calls onAnimationEnd right after onAnimationCancel, so the cancellation here must
     * come first for the cancel to win.
     */
    override fun onAnimationCancel(animation: Animator?) {
        continuation.cancel(CancellationException())
    }

    override fun onAnimationRepeat(animation: Animator?) {}

    override fun onAnimationEnd(animation: Animator?) {
        // A second completion, or one after cancellation, has no effect.
        continuation.complete(true)
    }

    override fun onAnimationStart(animation: Animator?) {}
}
