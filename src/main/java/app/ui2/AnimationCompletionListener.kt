/*
 * Bridges an Animator to a CompletableDeferred: a normal end completes it with true and a cancel
 * cancels it, so awaiters get either true or a CancellationException.
 */
package app.ui2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import kotlinx.coroutines.CompletableDeferred
import java.util.concurrent.CancellationException

class AnimationCompletionListener(val continuation: CompletableDeferred<Boolean>) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animation: Animator) {
        continuation.cancel(CancellationException())
    }

    override fun onAnimationEnd(animation: Animator) {
        // A second completion, or one after cancellation, has no effect.
        continuation.complete(true)
    }

}
