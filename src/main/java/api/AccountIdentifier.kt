package api

import app.ui.chainWith
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * Wraps the identifier link and change calls, and renames the generic expiry error for this flow.
 */
class AccountIdentifier(val api: SupercellIdApi) {

    fun requestIdentifier(email: String, captchaToken: String): Deferred<*> =
            api.changeIdentifier(email, captchaToken)
                .chainWith { e -> mapEmailChangeError(this, e) }

    fun linkIdentifier(sessionToken: String, pin: String): Deferred<AuthenticationData> =
        api.completePinAuthentication(sessionToken, pin, "account/identifier.link")
                .chainWith { e -> mapEmailChangeError(this, e) }

    fun changeIdentifier(sessionToken: String, pin: String): Deferred<AuthenticationData> =
        api.completePinAuthentication(sessionToken, pin, "account/identifier.change")
                .chainWith { e -> mapEmailChangeError(this, e) }

    /** [mapEmailChangeError] for this flow, the form ChangeEmailErrorRef calls. */
    fun handleChangeEmailError(e: Exception): Exception = mapEmailChangeError(this, e)

    companion object {
        @JvmStatic
        fun mapEmailChangeError(accountIdentifier: AccountIdentifier, e: Exception): Exception =
                if (e is ApiException && e.message == "expired") {
                    ApiException("change_email_expired")
                } else {
                    e
                }
    }
}
