/*
 * Error callbacks. Account errors are shown with DISMISS as the follow-up action. Login errors are
 * shown without one, and only an ApiException with the expired-protection code also clears the
 * pending change and navigates back.
 */
package app.ui2

import elsato.EnableProtectionConfirmFragment
import api.ApiException
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity

object ErrorHandler {
    @JvmField
    val ACCOUNT_ERROR = { activity: MainActivity, error: Exception ->
        activity.showErrorForException(error,
                DismissAction.DISMISS)
    }

    @JvmField
    val LOGIN_ERROR = { fragment: EnableProtectionConfirmFragment, error: Exception ->
        fragment.mainActivity?.showErrorForException(error, null)
        if (error is ApiException &&
                error.error == "enable_account_protection_expired"
        ) {
            // The pending change is cleared before going back, so the previous screen no longer
            // sees it pending.
            SupercellId.clearPendingElsaToModification()
            fragment.mainActivity?.handleBackPress()
        }
    }
}
