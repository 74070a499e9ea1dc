/*
 * Handles the deactivate button of the change-protection dialog. It logs the click, disables the
 * button against repeat taps, reports DEACTIVATE to the dialog's actionHandler and then dismisses
 * the dialog.
 */
package elsato

import android.view.View
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton

class DeactivateButtonClickListener(
        private val dialog: ChangeElsaToDialog,
        private val view: View
) : View.OnClickListener {
    override fun onClick(v: View) {
        SupercellId.sharedServices.sessionCache.logEvent("Change Account Protection Dialog", "click", null)

        view.findViewById<WidthAdjustingMultilineButton>(R.id.deactivate_button).isEnabled = false
        dialog.actionHandler?.invoke(dialog, ProtectionAction.DEACTIVATE)
        dialog.dismissDialog()
    }
}
