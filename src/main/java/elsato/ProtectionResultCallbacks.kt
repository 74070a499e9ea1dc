/*
 * Holds the success and error callbacks that AsyncUtils.subscribeUi calls for the protection and
 * binding requests.
 */
package elsato

import app.friendrequests.FriendRequestsFragment
import app.ui2.mainActivity
import app.dorbevel.register.DorbeVelRegisterPinFragment

object ProtectionResultCallbacks {
    /**
     * Copies the page's details with emailState set to the result and stores them. When an email
     * authentication token is present, storing also records a pending modification. With no
     * details, the null copy is ignored, yet the next page is still shown.
     */
    val ACCOUNT_UPDATER: (EnableElsaToIntroFragment, String) -> Unit = { fragment, key ->
        val page = fragment.getProtectionFragment()
        val pageDetails = fragment.getElsaToDetails()?.copy(emailState = key)

        fragment.setElsaToDetails(pageDetails)
        page?.showNextPage()
    }

    val ERROR_REPORTER: (FriendRequestsFragment, Exception) -> Unit = { fragment, e ->
        fragment.mainActivity?.showErrorForException(e, null)
    }

    val BIND_ERROR_HANDLER: (DorbeVelRegisterPinFragment, Exception) -> Unit = { fragment, e ->
        fragment.mainActivity?.showErrorForException(e, null)
    }
}
