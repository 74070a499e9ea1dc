package app.ui2

import android.animation.Animator
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class ContinuationListener(
        val continuation: CancellableContinuation<Boolean>
): Animator.AnimatorListener {

    /**
     * Cancels the awaiting coroutine, and the end callback that follows then has no effect.
     */
    override fun onAnimationCancel(animation: Animator?) {
        continuation.cancel(CancellationException())
    }

    override fun onAnimationRepeat(animation: Animator?) {}

    override fun onAnimationEnd(animation: Animator?) {
        // A repeated resume throws IllegalStateException, which is ignored.
        try {
            continuation.resume(true)
        } catch(i: IllegalStateException) {}
    }

    override fun onAnimationStart(animation: Animator?) {}
}
