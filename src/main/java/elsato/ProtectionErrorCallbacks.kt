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
     * Binds the account with the credential's bind token and SCID token and the flow's email
     * (null when there is no flow fragment). Success ends the pending registration and shows the
     * next page; failure shows the error.
     */
    /** The account is bound: as after a registration, the pending one is dropped and the flow moves on. */
    val BIND_ACCOUNT_DONE: (DorbeVelRegisterPinFragment, String) -> Unit = { fragment, _ ->
        SupercellId.clearPendingRegistration()
        SupercellId.updateSharedServices()
        fragment.flowFragment?.showNextPage()
    }

    val BIND_ACCOUNT_HANDLER: (DorbeVelRegisterPinFragment, BindingScidCredential) -> Unit = { fragment, bindingCredential ->
        AsyncUtils.subscribeUi(
                SupercellId.bindAccount(
                        bindingCredential.bindToken,
                        bindingCredential.type,
                        fragment.flowFragment?.email,
                        true),
                fragment,
                BIND_ACCOUNT_DONE,
                ProtectionResultCallbacks.BIND_ERROR_HANDLER)
    }
}
