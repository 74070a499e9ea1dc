/*
 * Reports a failed tokenLogin.validate call and offers StartLoginAction, which restarts login for
 * the same flow's account id.
 */
package app.login

import app.ui2.mainActivity

object ValidateErrorHandler : Function2<TokenLoginFragment, Exception, Unit> {
    override fun invoke(page: TokenLoginFragment, exception: Exception) {
        page.mainActivity?.showErrorForException(
            exception,
            StartLoginAction(
                page
            )
        )
    }
}
