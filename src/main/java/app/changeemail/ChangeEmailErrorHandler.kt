/*
 * Handles confirmation errors: every exception is shown to the user, and an ApiException with code
 * change_email_expired also clears the pending change and leaves the page.
 */
package app.changeemail

import api.ApiException
import app.ui2.mainActivity
import com.sellerex.id.SupercellId

object ChangeEmailErrorHandler : (ConfirmEmailFragment, Exception) -> Unit {

    override fun invoke(fragment: ConfirmEmailFragment, error: Exception) {
        fragment.mainActivity?.showErrorForException(error, null)

        if (error is ApiException && error.errorCode == "change_email_expired") {
            SupercellId.clearPendingEmailChange()
            fragment.mainActivity?.handleBackPress()
        }
    }

}
