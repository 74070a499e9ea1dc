/*
 * Links the dimmer's fade-out animator to the dialog's hide step.
 */
package app.ui2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Ends the region dialog's close animation: once the dimmer has faded out (kind 0, the only
 * kind), the dialog is dismissed.
 */
class DimmerAnimatorListener(private val dialog: RegionListDialog, private val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // onAnimationEnd also fires after a cancel, so a cancelled fade still hides the entry. A
        // new HideEntryAction is built on each call.
        HideEntryAction(dialog).invoke()
    }
}
