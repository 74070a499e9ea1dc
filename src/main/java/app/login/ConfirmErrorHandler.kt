/*
 * Reports a failed confirm call through the activity and offers StartLoginAction, which restarts
 * login with the parent flow's account id.
 */
package app.login

import app.ui2.mainActivity

object ConfirmErrorHandler :
    Function2<LoginConfirmFragment, Exception, Unit> {
    override fun invoke(page: LoginConfirmFragment, exception: Exception) {
        // Without a TokenLoginFragment parent the error is dropped silently.
        val loginFragment = page.gameConnectedFragment ?: return
        loginFragment.mainActivity?.showErrorForException(
            exception,
            StartLoginAction(
                loginFragment
            )
        )
    }
}
