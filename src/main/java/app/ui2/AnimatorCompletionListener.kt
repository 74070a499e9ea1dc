package app.ui2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import java.util.concurrent.CancellationException

class AnimatorCompletionListener(
    private val owner: FadeInAction
) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animator: Animator?) {
        // On cancel the owner's continuation receives a CancellationException instead of true.
        owner.continuation?.l(CancellationException())
    }

    override fun onAnimationEnd(animator: Animator?) {
        try {
            // Any IllegalStateException here is swallowed, so the animator callback never throws.
            owner.continuation?.m(true)
        } catch (e: IllegalStateException) {
            // Ignored.
        }
    }

}
