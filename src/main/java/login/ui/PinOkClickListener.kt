/*
 * Handles the PIN page's OK click by disabling OK and Cancel and then submitting the PIN.
 */
package login.ui

import android.view.View
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton

internal class PinOkClickListener(private val fragment: EnterPinFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // The buttons stay disabled until onDialogDismissed re-enables them, so a second click
        // cannot start another submit meanwhile.
        fragment.requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton).isEnabled = false
        fragment.requireView().findViewById<WidthAdjustingMultilineButton>(R.id.cancelButton).isEnabled = false
        EnterPinFragment.submitPin(fragment)
    }
}
