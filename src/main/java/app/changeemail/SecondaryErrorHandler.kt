/*
 * Error callback for ChangeEmailPinFragment: shows the exception, and on the change_email_expired
 * API error also clears the pending email change and leaves through handleBackPress.
 */
package app.changeemail

import api.ApiException
import com.sellerex.id.SupercellId
import app.ui2.mainActivity

object SecondaryErrorHandler : Function2<ChangeEmailPinFragment, Exception, Unit> {

    override fun invoke(fragment: ChangeEmailPinFragment, e: Exception) {
        fragment.mainActivity?.let { it.showErrorForException(e, null) }
        val error = e as? ApiException
        if(error != null && error.error == "change_email_expired") {
            SupercellId.clearPendingEmailChange()
            fragment.mainActivity?.handleBackPress()
        }
    }
}
