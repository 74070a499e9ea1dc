/*
 * Ignores the String result and advances the parent flow to its next page, doing nothing without a
 * parent.
 */
package app.login

object DismissAction : Function2<LoginConfirmFragment, String, Unit> {
    override fun invoke(page: LoginConfirmFragment, value: String) {
        page.gameConnectedFragment?.showNextPage()
    }
}
