/*
 * Success handlers that move their flow to its next page. The registration handler first clears
 * the pending registration and refreshes the shared services and account info.
 */
package login

import app.register.RegisterEnterPinFragment
import com.sellerex.id.SupercellId

val RESET_INSTANCE: (RegisterEnterPinFragment, String) -> Unit = { registerEnterPinFragment, _ ->
    SupercellId.clearPendingRegistration()
    SupercellId.updateSharedServices()
    SupercellId.sharedServices.accountInfo()
    registerEnterPinFragment.registerFlow?.showNextPage()
}

val DISMISS_INSTANCE: (LoginConfirmFragment, String) -> Unit = { loginConfirmFragment, _ ->
    loginConfirmFragment.loginFragment?.showNextPage()
}
