package login

import app.register.RegisterEnterPinFragment
import app.ui2.getMainActivity

/**
 * When getMainActivity() returns null, the error is not shown.
 */
val LOGIN_ERROR_INSTANCE: (LoginConfirmFragment, Exception) -> Unit = { loginConfirmFragment, exception ->
    loginConfirmFragment.getMainActivity()?.showErrorForException(exception, null)
}

val PROFILE_ERROR_INSTANCE: (RegisterEnterPinFragment, Exception) -> Unit = { registerEnterPinFragment, exception ->
    registerEnterPinFragment.getMainActivity()?.showErrorForException(exception, null)
}
