package app.ui2

import android.view.View
import androidx.fragment.app.Fragment
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton
import elsato.ui.DeactivateElsaToFragment

class ButtonClickListener(val action: Int, val target: Fragment) : View.OnClickListener {

    override fun onClick(p1: View?) {
        // Action 0 expects a ConfirmDialogFragment2. Any other value expects a
        // DeactivateElsaToFragment, and the cast throws otherwise.
        when (action) {
            0 -> {
                target as ConfirmDialogFragment2
                target.callback?.invoke(target)
                target.dismissWithAnimation()
            }
            else -> {
                target as DeactivateElsaToFragment

                val positiveButton = target.findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton
                // Both buttons are disabled before the request, so repeated taps cannot send it
                // again.
                positiveButton.isEnabled = false
                val negativeButton = target.findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton
                negativeButton.isEnabled = false

                target.requestDeactivation()
            }
        }
    }
}

/** Sends the deactivation request with the fragment's PIN (its companion's requestDeactivation). */
private fun DeactivateElsaToFragment.requestDeactivation() = DeactivateElsaToFragment.requestDeactivation(this)
