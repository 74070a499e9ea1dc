/*
 * When an animation ends, dismisses the dialog allowing state loss and swallows any exception from
 * that call.
 */
package app.ui2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class DismissAnimatorListener(private val dialog: BaseDialogFragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        try {
            dialog.dismissAllowingStateLoss()
        } catch (e: Exception) {
            // ignored
        }
    }
}
