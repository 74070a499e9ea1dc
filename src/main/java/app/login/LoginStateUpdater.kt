/*
 * Copies a tokenLogin.validate reply into the flow: isBound into loadingGame and system into
 * connectedSystem, then notifies. The fields are set first so observers such as
 * LoginConfirmFragment read the new values.
 */
package app.login

import app.account.IdLoginValidateResponse

object LoginStateUpdater : Function2<TokenLoginFragment, IdLoginValidateResponse, Unit> {
    override fun invoke(page: TokenLoginFragment, response: IdLoginValidateResponse) {
        page.loadingGame = response.isBound
        page.connectedSystem = response.system
        page.stateObservable.notifyObservers()
    }
}
