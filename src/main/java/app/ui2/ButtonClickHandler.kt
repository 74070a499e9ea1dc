/*
 * A click listener whose mode chooses how it handles the click. Mode 0 casts the fragment to
 * ConfirmDialogFragment, and any other mode casts it to EnterPinFragment, so a fragment of the
 * wrong type for the mode makes the cast throw.
 */
package app.ui2

import android.view.View
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import login.ui.EnterPinFragment

class ButtonClickHandler(
    @JvmField val mode: Int,
    @JvmField val fragment: androidx.fragment.app.Fragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // The OK button is disabled before the callback runs, so it stays inert while the
                // callback runs and the dialog is dismissed.
                val dialog = fragment as ConfirmDialogFragment
                (dialog.findCachedView(R.id.okButton) as WidthAdjustingMultilineButton).isEnabled = false

                dialog.onConfirm?.let {
                    it(dialog)
                }

                dialog.dismiss()
            }
            else -> {
                val pinFragment = fragment as EnterPinFragment
                (pinFragment.findCachedView(R.id.okButton) as WidthAdjustingMultilineButton).isEnabled = false
                (pinFragment.findCachedView(R.id.cancelButton) as WidthAdjustingMultilineButton).isEnabled = false
                // The pending login is cleared before the activity handles the back press.
                SupercellId.clearPendingLogin()
                pinFragment.mainActivity?.handleBackPress()
            }
        }
    }
}
