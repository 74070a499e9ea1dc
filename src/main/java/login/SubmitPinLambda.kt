/*
 * Handles a successful PIN validation: it stores the PIN, bound flag and connected system on the
 * parent login flow, clears the pending login, then shows the next page.
 */
package login

import app.account.IdLoginValidateResponse
import com.sellerex.id.SupercellId

class SubmitPinLambda(private val pin: String) : Function2<LoginEnterPinFragment, IdLoginValidateResponse, Unit> {
        override fun invoke(fragment: LoginEnterPinFragment, response: IdLoginValidateResponse) {
            fragment.loginFragment?.pin = pin
            fragment.loginFragment?.bound = response.isBound
            fragment.loginFragment?.connectedSystem = response.system
            SupercellId.clearPendingLogin()
            fragment.loginFragment?.showNextPage()
        }
    }
