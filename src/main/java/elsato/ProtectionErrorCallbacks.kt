package elsato

import api.ApiException
import app.account.BindingScidCredential
import app.friendrequests.FriendRequestsFragment
import app.messages.ActionHandler
import app.ui.AsyncUtils
import app.ui2.mainActivity
import app.dorbevel.register.DorbeVelRegisterPinFragment
import com.sellerex.id.SupercellId

object ProtectionErrorCallbacks {
    /**
     * The error is always shown. Only an ApiException for an expired modification also clears the
     * pending state and navigates back.
     */
    val ACCOUNT_ERROR_HANDLER: (EnableElsaToIntroFragment, Exception) -> Unit = { page, e ->
        page.mainActivity?.showErrorForException(e, null)
        if (e is ApiException && e.message == "enable_account_protection_expired") {
            // Cleared first, so the expired modification is not left pending after leaving the
            // page.
            SupercellId.clearPendingElsaToModification()
            page.mainActivity?.handleBackPress()
        }
    }

    val PROTECTION_ERROR_HANDLER: (FriendRequestsFragment, Exception) -> Unit = { fragment, e ->
        fragment.mainActivity?.showErrorForException(e, null)
    }

    /**
     * Binds the account using the credential's token and email and the flow's PIN. The PIN is null
     * when there is no flow fragment. Success runs SIGN_OUT and failure shows the error.
     */
    val BIND_ACCOUNT_HANDLER: (DorbeVelRegisterPinFragment, BindingScidCredential) -> Unit = { fragment, bindingCredential ->
        AsyncUtils.subscribeUi(
                SupercellId.bindAccount(
                        bindingCredential.bindToken,
                        bindingCredential.email,
                        fragment.getFlowFragment()?.pin,
                        true),
                fragment,
                ActionHandler.SIGN_OUT,
                ProtectionResultCallbacks.BIND_ERROR_HANDLER)
    }
}
