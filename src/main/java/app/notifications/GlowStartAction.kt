package app.notifications

import android.view.View
import com.google.android.material.textfield.DispatchRunnable

/**
 * Starts the glow animation after a short delay.
 */
class GlowStartAction(val dialog: DonationReceivedDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        // The 200 ms delay counts from when this action runs, not from when the dialog opened.
        view.postDelayed(DispatchRunnable(this, 1), 200L)
    }
}
