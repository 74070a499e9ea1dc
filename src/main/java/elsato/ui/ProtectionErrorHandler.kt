/*
 * Error callback for protection requests. Both kinds show the exception on the main activity: kind
 * 0 for the deactivation confirm page and every other kind for the phone PIN page of enabling.
 * When the API reports that the matching request has expired, the pending deactivation or
 * modification is cleared and the activity goes back.
 */
package elsato.ui

import elsato.EnterPhonePinFragment
import api.ApiException
import app.kotlin.AbstractLambda
import app.ui2.mainActivity
import com.sellerex.id.SupercellId

class ProtectionErrorHandler(@JvmField val listenerKind: Int) : AbstractLambda<Unit>(2), Function2<Any?, Any?, Unit> {
    companion object {
        @JvmField
        val deactivateErrorInstance = ProtectionErrorHandler(0)
        @JvmField
        val enableErrorInstance = ProtectionErrorHandler(1)
    }
    override fun invoke(requestState: Any?, error: Any?) {
        if (listenerKind == 0) {
            val f = requestState as DeactivateElsaToFragment
            val e = error as Exception
            val mainActivity = f.mainActivity
            mainActivity?.showErrorForException(e, null)
            // Only an ApiException with exactly this error string leaves the page; any other error
            // only shows the message and keeps the page open.
            if (e is ApiException && e.error == "disable_account_protection_expired") {
                SupercellId.clearPendingElsaToDeactivate()
                val participantActivity = f.mainActivity
                if (participantActivity != null) {
                    participantActivity.handleBackPress()
                }
            }

        }
        else {
            val f = requestState as EnterPhonePinFragment
            val e = error as Exception
            val mainActivity = f.mainActivity
            mainActivity?.showErrorForException(e, null)
            if (e is ApiException && e.error == "enable_account_protection_expired") {
                SupercellId.clearPendingElsaToModification()
                val participantActivity = f.mainActivity
                if (participantActivity != null) {
                    participantActivity.handleBackPress()
                }
            }

        }

    }
}
