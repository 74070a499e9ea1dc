/*
 * Posts a SpringAnimator built from this action after delay milliseconds; the argument is ignored.
 */
package app.ui

import android.view.View

class ShowDelayedAction(val view: View, val delay: Long) : (View) -> Unit {
    override fun invoke(unused: View) {
        view.postDelayed(SpringAnimator(this), delay)
    }
}
