/*
 * Error callback for the current-email PIN confirmation: shows the exception to the user, and on
 * the change_email_expired API error also clears the pending change and goes back.
 */
package app.changeemail

import api.ApiException
import com.sellerex.id.SupercellId
import app.ui2.mainActivity

object ChangeEmailErrorHandler2 : Function2<ChangeEmailEnterPinFragment, Exception, Unit> {

    override fun invoke(fragment: ChangeEmailEnterPinFragment, e: Exception) {

        fragment.mainActivity?.let { it.showErrorForException(e, null) }

        val api = e as? ApiException

        if(api != null && api.error == "change_email_expired") {
            SupercellId.clearPendingEmailChange()
            fragment.mainActivity?.handleBackPress()
        }
    }
}
