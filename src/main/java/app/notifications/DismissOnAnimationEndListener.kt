/*
 * Dismisses the dialog host when an attached animation ends, so dismissal waits for the animation.
 */
package app.notifications

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class DismissOnAnimationEndListener(private val dialog: DialogFragmentHost) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        dialog.dismiss()
    }
}
