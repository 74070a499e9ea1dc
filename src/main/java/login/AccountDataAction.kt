/*
 * Routes account credentials to account calls for the registration PIN page and the login confirm
 * page. Binding runs through launchOkAsync2 with a success handler and an error handler, while a
 * plain credential on the login page loads the account and dismisses at once.
 */
package login

import app.account.BindingScidCredential
import app.account.Notification2
import app.account.ScidCredential
import app.register.RegisterEnterPinFragment
import app.ui.launchOkAsync2
import com.sellerex.id.SupercellId

/**
 * Registration binding always passes true for remember, while the login path reads the page's own
 * remember setting.
 */
val PROFILE_ACTION_INSTANCE: (RegisterEnterPinFragment, BindingScidCredential) -> Unit = { registerEnterPinFragment, data ->
    SupercellId.bindAccount(data.bindToken, data.type, registerEnterPinFragment.registerFlow?.email, true)
            .launchOkAsync2(registerEnterPinFragment, RESET_INSTANCE, PROFILE_ERROR_INSTANCE)
}

val LOGIN_ACTION_INSTANCE: (LoginConfirmFragment, Notification2) -> Unit = { loginConfirmFragment, data ->
    when (data) {
        is ScidCredential -> {
            SupercellId.loadAccount(loginConfirmFragment.getEmail(), data.type, loginConfirmFragment.remember)
            SupercellId.dismiss()
        }
        is BindingScidCredential -> {
            SupercellId.bindAccount(data.bindToken, data.type, loginConfirmFragment.getEmail(), loginConfirmFragment.remember)
                    .launchOkAsync2(loginConfirmFragment, DISMISS_INSTANCE, LOGIN_ERROR_INSTANCE)
        }
    }
}
