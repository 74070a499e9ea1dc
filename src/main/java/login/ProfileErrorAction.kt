/*
 * Error handlers for the registration PIN and login confirm pages, each passing the exception with
 * a null second argument to the main activity's error display.
 */
package login

import app.register.RegisterEnterPinFragment
import app.ui2.mainActivity

/**
 * When mainActivity is null, the error is not shown.
 */
val PROFILE_ERROR_INSTANCE_2: (RegisterEnterPinFragment, Exception) -> Unit = { registerEnterPinFragment, exception ->
    registerEnterPinFragment.mainActivity?.showErrorForException(exception, null)
}

val LOGIN_ERROR_INSTANCE_2: (LoginConfirmFragment, Exception) -> Unit = { loginConfirmFragment, exception ->
    loginConfirmFragment.mainActivity?.showErrorForException(exception, null)
}
