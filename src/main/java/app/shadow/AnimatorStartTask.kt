/*
 * A Runnable that starts the wrapped ValueAnimator, so the start can be posted or deferred.
 */
package app.shadow

import android.animation.ValueAnimator

class AnimatorStartTask(val animator: ValueAnimator) : Runnable {

    override fun run() {
        animator.start()
    }
}
