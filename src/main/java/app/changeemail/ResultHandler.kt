/*
 * Shared callback that takes an owner and a result and reacts by mode; the companion holds one
 * instance per mode. Mode 1 copies the result string into the deactivation details, hands them to
 * the parent flow and advances. Other modes load or bind a credential result.
 */
package app.changeemail

import app.account.BindingScidCredential
import app.account.Notification2
import app.account.ScidCredential
import com.sellerex.id.SupercellId
import elsato.ui.DeactivateElsaToFlowFragment
import elsato.ui.IntroPageFragment
import login.ui.LoginConfirmFragment
import login.ui.SelectableAction
import login.ui.ShowErrorAction
import app.ui.ResultUtils
import app.ui2.mainActivity

class ResultHandler(val mode: Int) : Function2<Any?, Any?, Unit>
{
    override fun invoke(a: Any?, b: Any?)
    {
        // Mode 0 shows an error, mode 1 stores the PIN state of the deactivation email, and any other mode loads or binds
        // the login.
        when(mode)
        {
            0 -> {
                val owner = a as ChangeEmailRequestFragment
                val error = b as Exception

                owner.mainActivity?.showErrorForException(error, null)
            }
            1 -> {
                val flowFragment = (a as IntroPageFragment)
                val phone = (b as String)
                val details = flowFragment.getDetails()?.copy(emailState = phone)
                // When getDetails returns null, nothing is stored, yet the flow still moves to the
                // next page.
                if (details != null)
                {
                    ((flowFragment.parentFragment) as? DeactivateElsaToFlowFragment)?.details = details

                    // The pending deactivation is saved only once a PIN state exists.
                    if (details.emailState != null)
                    {
                        SupercellId.setPendingElsaToDeactivate(details)
                    }
                }

                val flow = (flowFragment.parentFragment) as? DeactivateElsaToFlowFragment
                flow?.showNextPage()
            }
            else -> {
                val owner = a as LoginConfirmFragment
                val account2 = b as Notification2

                // A result of neither credential type does nothing.
                if (account2 is ScidCredential)
                {
                    SupercellId.loadAccount(email = owner.email, scidToken = account2.type, rememberMe = owner.remember)
                    SupercellId.dismiss()
                }
                else if (account2 is BindingScidCredential)
                {
                    val account = account2.bindToken
                    // Unlike the plain credential, binding does not dismiss here; ResultUtils gets
                    // the bind result, the owner and both actions.
                    ResultUtils.handleResult(
                        SupercellId.bindAccount(token = account, scidToken = account2.type, email = owner.email, rememberMe = owner.remember),
                        owner,
                        SelectableAction.SHOW_NEXT_PAGE,
                        ShowErrorAction)
                }
            }
        }
    }

    /**
     * BIND_HANDLER uses 2, but every mode other than 0 and 1 behaves the same.
     */
    companion object
    {
        public val ERROR_HANDLER = ResultHandler(0)
        public val DETAILS_HANDLER = ResultHandler(1)
        public val BIND_HANDLER = ResultHandler(2)
    }
}
