package login.ui

import app.account.IdLoginValidateResponse
import app.ui2.getMainActivity
import com.sellerex.id.SupercellId
import java.lang.ref.WeakReference

/**
 * The fragment is held weakly. A cleared reference skips the whole response.
 */
internal class BindingResponseHandler(private val pin: String, private val fragmentRef: WeakReference<EnterPinFragment>) : (IdLoginValidateResponse) -> Unit {
    override fun invoke(loginResponse: IdLoginValidateResponse) {
        fragmentRef.get()?.let { fragment ->
            fragment.getLoginFragment()?.pin = pin
            fragment.getLoginFragment()?.isBound = loginResponse.isBound
            fragment.getLoginFragment()?.connectedSystem = loginResponse.system
            SupercellId.clearPendingLogin()
            val bOrYPFragment = fragment.getLoginFragment()
            // Advances when the login fragment is bound or the config has a game account token.
            // Otherwise it shows binding_not_found.
            if (bOrYPFragment != null && bOrYPFragment.isBound || SupercellId.sharedServices.config.hasGameAccountToken) {
                fragment.getLoginFragment()?.showNextPage()
            } else {
                getMainActivity(fragment)?.showErrorMessage("binding_not_found", null)
            }
        }
    }
}
