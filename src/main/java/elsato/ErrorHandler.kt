/*
 * Error callback shared by two PIN pages, chosen by id. With id 0 it shows the error on the email
 * PIN page and, when the protection request has expired, also drops the pending change and goes
 * back. Any other id only shows the error on the login PIN page.
 */
package elsato

import api.ApiException
import app.ui2.mainActivity
import com.sellerex.id.SupercellId
import login.LoginEnterPinFragment

class ErrorHandler(private val id: Int) : Function2<Any, Exception, Unit> {

    override fun invoke(p1: Any, p2: Exception) {
        when (id) {
            0 -> {
                (p1 as EnterEmailPinPage).mainActivity?.showErrorForException(p2, null)
                if (p2 is ApiException && p2.errorCode == "enable_account_protection_expired") {
                    SupercellId.clearPendingElsaToModification()
                    p1.mainActivity?.handleBackPress()
                }
            }
            else -> (p1 as LoginEnterPinFragment).mainActivity?.showErrorForException(p2, null)
        }
    }

    companion object {
        val EMAIL_PIN_PAGE = ErrorHandler(0)
        val LOGIN_PIN_PAGE = ErrorHandler(1)
    }
}
