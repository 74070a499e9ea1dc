package login

import app.register.RegisterEnterPinFragment
import app.ui2.getMainActivity

/**
 * When getMainActivity() returns null, the error is not shown.
 */
val PROFILE_ERROR_INSTANCE_2: (RegisterEnterPinFragment, Exception) -> Unit = { registerEnterPinFragment, exception ->
    registerEnterPinFragment.getMainActivity()?.showErrorForException(exception, null)
}

val LOGIN_ERROR_INSTANCE_2: (LoginConfirmFragment, Exception) -> Unit = { loginConfirmFragment, exception ->
    loginConfirmFragment.getMainActivity()?.showErrorForException(exception, null)
}
