/*
 * Connects an Animator to the owner's continuation: a cancel completes it exceptionally with a
 * CancellationException, a normal end completes it with true, and an IllegalStateException raised
 * there is ignored.
 */
package app.ui2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import java.util.concurrent.CancellationException

class AnimatorCompletionListener(
    private val owner: FadeInAction
) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animator: Animator?) {
        owner.continuation?.completeExceptionally(CancellationException())
    }

    override fun onAnimationEnd(animator: Animator?) {
        try {
            owner.continuation?.complete(true)
        } catch (e: IllegalStateException) {
            // Ignored.
        }
    }

}
