/*
 * Handles a successful send login email request. It stores a pending login with the email and
 * remember flag, logs the remember selection, and copies both values into loginDetails before
 * showing the next page.
 */
package login.ui

import app.analytics.Analytics
import com.sellerex.id.SupercellId

internal class RememberEmailLambda(private val email: String, private val remember: Boolean) : (EnterEmailFragment, Boolean) -> Unit {
    override fun invoke(enterEmailFragment: EnterEmailFragment, result: Boolean) {
        // The result argument is ignored; email and remember are the values captured when the
        // request was sent.
        SupercellId.setPendingLoginWithEmail(email, remember)
        Analytics.logEvent(SupercellId.sharedServices.sessionCache, "Remember me", "Selection", null, 24)
        val fragment = enterEmailFragment.loginFragment
        if (fragment != null) {
            // loginDetails is replaced by a copy rather than changed in place, and nothing is
            // stored while it is null.
            fragment.loginDetails?.let { details ->
                enterEmailFragment.loginFragment?.loginDetails = details.copy(email = email)
            }
        }
        val fragment2 = enterEmailFragment.loginFragment
        if (fragment2 != null) {
            fragment2.loginDetails?.let { details ->
                enterEmailFragment.loginFragment?.loginDetails = details.copy(remember = remember)
            }
        }
        enterEmailFragment.loginFragment?.showNextPage()
    }
}
