package app.ui2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume

class AnimationCompletionListener(val continuation: CancellableContinuation<Boolean>) : AnimatorListenerAdapter() {

    /**
     * A cancelled animation cancels the suspended caller instead of resuming it with false.
     */
    override fun onAnimationCancel(animation: Animator) {
        continuation.cancel(CancellationException())
    }

    override fun onAnimationEnd(animation: Animator) {
        // Android calls onAnimationEnd after onAnimationCancel, so this resume then throws and is
        // ignored.
        try {
            continuation.resume(true)
        } catch (e: IllegalStateException) {
            // already resumed or cancelled
        }
    }

}
