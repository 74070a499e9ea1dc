package login.ui

import app.ui2.getMainActivity

object ShowErrorAction : (LoginConfirmFragment, Exception) -> Unit {
    override fun invoke(p1: LoginConfirmFragment, p2: Exception) {
        // Nothing is shown when getMainActivity() returns null.
        p1.getMainActivity()?.showErrorForException(p2, null)
    }
}
