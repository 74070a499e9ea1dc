/*
 * Routes the account-protection dialog's chosen action to a flow. Action ordinal 0 opens the
 * enable-protection flow and ordinal 1 the deactivate flow, both seeded with the current account's
 * email. Any other ordinal does nothing, and the owner's host must be a GeneralSettingsFragment.
 */
package app.profile.settings

import app.ui2.ElsaToClickListener
import app.ui2.mainActivity
import com.sellerex.id.IdDeactivateElsaToDetails
import com.sellerex.id.IdEnableElsaToDetails
import com.sellerex.id.SupercellId
import elsato.ui.DeactivateElsaToFlowFragment
import com.sellerex.id.ui.enableaccountprotection.EnableElsaToFlowFragment
import elsato.ChangeElsaToDialog
import elsato.ProtectionAction

class ElsaToDecisionLambda(private val owner: ElsaToClickListener) : (ChangeElsaToDialog, ProtectionAction) -> Unit {
    override fun invoke(dialog: ChangeElsaToDialog, action: ProtectionAction) {
        // Branching on the ordinal ties behaviour to the declaration order of ProtectionAction;
        // reordering its constants would swap these flows.
        when (action.ordinal) {
            0 -> {
                // The email is read from the current account at the moment of the tap, not taken
                // from the dialog.
                val token = SupercellId.sharedServices.currentAccount?.email
                // Without an account email neither flow starts and the tap is silently dropped;
                // the same happens when the fragment has no main activity.
                if (token != null) {
                    val activity = (owner.host as GeneralSettingsFragment).mainActivity
                    if (activity != null) {
                        val details = IdEnableElsaToDetails(token)
                        val entry = EnableElsaToFlowFragment.BackStackEntry(details)
                        activity.navigateTo(entry, null)
                    }
                }
            }
            1 -> {
                val token = SupercellId.sharedServices.currentAccount?.email
                if (token != null) {
                    val activity = (owner.host as GeneralSettingsFragment).mainActivity
                    if (activity != null) {
                        // Deactivation starts from the email alone; the other two details are
                        // null.
                        val details = IdDeactivateElsaToDetails(token, null, null)
                        val entry = DeactivateElsaToFlowFragment.BackStackEntry(details)
                        // As in the enable branch, navigation passes null as the second argument.
                        activity.navigateTo(entry, null)
                    }
                }
            }
        }
    }
}
