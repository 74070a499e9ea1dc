/*
 * Dismisses the purchases-received dialog it holds once the animation it listens to ends.
 */
package app.notifications

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class DismissOnAnimationEnd(val dialog: PurchasesReceivedDialog) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        dialog.dismiss()
    }
}
