/*
 * Lets a coroutine await an animator: the deferred completes with true on end and is cancelled on
 * cancel.
 */
package app.ui2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred

class ResumeAnimatorListener(
        val continuation: CompletableDeferred<Boolean>
): AnimatorListenerAdapter() {

    /**
     * Android calls end after cancel, so the deferred stays cancelled.
     */
    override fun onAnimationCancel(animation: Animator?) {
        continuation.cancel(CancellationException())
    }

    override fun onAnimationEnd(animation: Animator?) {
        // A second completion, or one after cancellation, has no effect.
        continuation.complete(true)
    }
}
