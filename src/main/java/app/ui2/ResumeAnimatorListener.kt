package app.ui2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class ResumeAnimatorListener(
        val continuation: CancellableContinuation<Boolean>
): AnimatorListenerAdapter() {

    override fun onAnimationCancel(animation: Animator?) {
        continuation.cancel(CancellationException())
    }

    override fun onAnimationEnd(animation: Animator?) {
        // A second resume throws IllegalStateException and is ignored. Resuming after cancel has
        // no effect.
        try {
            continuation.resume(true)
        } catch(ignore: IllegalStateException) {
        }
    }
}
