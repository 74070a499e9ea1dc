/*
 * Shows any error from the phone entry page. When the server reports that the protection request
 * expired, it also clears the pending change and navigates back.
 */
package elsato

import api.ApiException
import app.ui2.mainActivity
import com.sellerex.id.SupercellId

object FlowErrorHandler : Function2<EnterPhoneFragment, Exception, Unit> {

    override fun invoke(p1: EnterPhoneFragment, p2: Exception) {
        val activity = p1.mainActivity
        activity?.showErrorForException(p2, null)

        if (p2 is ApiException && p2.errorCode == "enable_account_protection_expired") {
            SupercellId.clearPendingElsaToModification()
            p1.mainActivity?.handleBackPress()
        }
    }
}
