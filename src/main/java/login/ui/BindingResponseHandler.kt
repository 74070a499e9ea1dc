/*
 * Handles a successful PIN validation response. It copies the PIN, binding flag and connected
 * system onto the fragment's loginFragment and clears the pending login. It then shows the next
 * page or a binding_not_found error.
 */
package login.ui

import app.account.IdLoginValidateResponse
import app.ui2.mainActivity
import com.sellerex.id.SupercellId
import java.lang.ref.WeakReference

internal class BindingResponseHandler(private val pin: String, private val fragmentRef: WeakReference<EnterPinFragment>) : (IdLoginValidateResponse) -> Unit {
    override fun invoke(loginResponse: IdLoginValidateResponse) {
        // The fragment is held weakly, so a response that arrives after the fragment is collected
        // does nothing.
        fragmentRef.get()?.let { fragment ->
            fragment.loginFragment?.pin = pin
            fragment.loginFragment?.isBound = loginResponse.isBound
            fragment.loginFragment?.connectedSystem = loginResponse.system
            SupercellId.clearPendingLogin()
            val bOrYPFragment = fragment.loginFragment
            // && binds tighter than ||, so a configured game account token advances the flow even
            // when loginFragment is null or unbound.
            if (bOrYPFragment != null && bOrYPFragment.isBound || SupercellId.sharedServices.configuration.hasGameAccountToken) {
                fragment.loginFragment?.showNextPage()
            } else {
                fragment.mainActivity?.showErrorMessage("binding_not_found", null)
            }
        }
    }
}
