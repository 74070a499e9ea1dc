/*
 * Error handlers for the login confirm and registration PIN pages, each showing the exception
 * through the page's main activity with a null second argument.
 */
package login

import app.register.RegisterEnterPinFragment
import app.ui2.mainActivity

/**
 * When mainActivity is null, the error is not shown.
 */
val LOGIN_ERROR_INSTANCE: (LoginConfirmFragment, Exception) -> Unit = { loginConfirmFragment, exception ->
    loginConfirmFragment.mainActivity?.showErrorForException(exception, null)
}

val PROFILE_ERROR_INSTANCE: (RegisterEnterPinFragment, Exception) -> Unit = { registerEnterPinFragment, exception ->
    registerEnterPinFragment.mainActivity?.showErrorForException(exception, null)
}
