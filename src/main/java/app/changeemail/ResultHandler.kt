package app.changeemail

import app.account.BindingScidCredential
import app.account.Notification2
import app.account.ScidCredential
import com.sellerex.id.SupercellId
import elsato.ui.DeactivateElsaToFlowFragment
import elsato.EnterPhoneFragment
import login.ui.LoginConfirmFragment
import login.ui.SelectableAction
import login.ui.ShowErrorAction
import support.ResultUtils
import app.ui2.mainActivity

class ResultHandler(val mode: Int) : Function2<Any?, Any?, Unit>
{
    override fun invoke(a: Any?, b: Any?)
    {
        // Mode 0 shows an error, mode 1 stores a phone number, and any other mode loads or binds
        // the login.
        when(mode)
        {
            0 -> {
                val owner = a as ChangeEmailRequestFragment
                val error = b as Exception

                owner.mainActivity?.showErrorForException(error, null)
            }
            1 -> {
                val flowFragment = (a as EnterPhoneFragment)
                val phone = (b as String)
                // Stays null when there are no existing details; then only the page advance below
                // runs.
                val details = flowFragment.details?.copy(phoneNumber = phone)
                if (details != null)
                {
                    ((flowFragment.parentFragment) as? DeactivateElsaToFlowFragment)?.details = details

                    // The pending deactivation is saved only once a registration id exists.
                    if (details.registrationId != null)
                    {
                        SupercellId.setPendingElsaToDeactivate(details)
                    }
                }

                val flow = (flowFragment.parentFragment) as? DeactivateElsaToFlowFragment
                // Advances whether or not the details were updated.
                flow?.showNextPage()
            }
            else -> {
                val owner = a as LoginConfirmFragment
                val account2 = b as Notification2

                // Notification2 values that are neither of these credential types are ignored.
                if (account2 is ScidCredential)
                {
                    // The account is loaded before the dismiss call.
                    SupercellId.loadAccount(email = owner.email, account = account2.credential, remember = owner.remember)
                    SupercellId.dismiss()
                }
                else if (account2 is BindingScidCredential)
                {
                    val account = account2.registrationId
                    ResultUtils.handleResult(
                        result = SupercellId.bindAccount(registrationId = account, credential = account2.credential, email = owner.email, remember = owner.remember),
                        owner = owner,
                        retryAction = SelectableAction.retryAction,
                        wrongCodeAction = ShowErrorAction,
                        updateErrorFieldAction = null)
                }
            }
        }
    }

    companion object
    {
        // One shared instance per mode, since mode is the handler's only state.
        public val ERROR_HANDLER = ResultHandler(0)
        public val DETAILS_HANDLER = ResultHandler(1)
        public val BIND_HANDLER = ResultHandler(2)
    }
}
