package login.ui

import app.ui2.mainActivity

object ShowErrorAction : (LoginConfirmFragment, Exception) -> Unit {
    override fun invoke(p1: LoginConfirmFragment, p2: Exception) {
        // Nothing is shown when mainActivity is null.
        p1.mainActivity?.showErrorForException(p2, null)
    }
}
