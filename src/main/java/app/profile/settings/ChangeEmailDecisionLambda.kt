/*
 * Receives the change-email dialog's result. A positive decision with a new email records a
 * pending email change with the SDK and opens the change-email flow. Any other outcome opens the
 * contact-support dialog. The owner's target must be a GeneralSettingsFragment.
 */
package app.profile.settings

import app.changeemail.ChangeEmailDialog
import app.changeemail.ContactSupportDialog
import app.ui2.ButtonType
import app.ui2.SettingsClickListener
import app.ui2.mainActivity
import com.sellerex.id.IdChangeEmailDetails
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.changeemail.ChangeEmailFlowFragment

class ChangeEmailDecisionLambda(private val owner: SettingsClickListener) : (ChangeEmailDialog, ButtonType, String, String?) -> Unit {
    override fun invoke(dialog: ChangeEmailDialog, decision: ButtonType, currentEmail: String, newEmail: String?) {
        // A null newEmail counts as a decline even with POSITIVE, so it also leads to contact
        // support.
        if (decision != ButtonType.POSITIVE || newEmail == null) {
            val activity = (owner.target as GeneralSettingsFragment).mainActivity
            if (activity != null) {
                activity.showDialog(ContactSupportDialog(), "popupDialog")
            }
            return
        }
        // The dialog has sent the PIN to the current email; its last value is that PIN's state.
        val details = IdChangeEmailDetails(currentEmail, currentEmailState = newEmail)
        // The pending change is registered even when there is no activity to open the flow.
        SupercellId.setPendingEmailChange(details)
        val activity = (owner.target as GeneralSettingsFragment).mainActivity
        if (activity != null) {
            activity.navigateTo(ChangeEmailFlowFragment.BackStackEntry(details), null)
        }
    }
}
