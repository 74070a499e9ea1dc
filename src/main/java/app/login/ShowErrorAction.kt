/*
 * Shows a failed bind through the activity with a null follow-up action, unlike the confirm and
 * validate handlers, which pass StartLoginAction.
 */
package app.login

import app.ui2.mainActivity

object ShowErrorAction : Function2<LoginConfirmFragment, Exception, Unit> {
    override fun invoke(page: LoginConfirmFragment, exception: Exception) {
        page.mainActivity?.showErrorForException(
            exception,
            null
        )
    }
}
