package api

import app.ui.chainWith
import kotlinx.coroutines.CompletableDeferred

/**
 * Wraps the identifier link and change calls, and renames the generic expiry error for this flow.
 */
class AccountIdentifier(val api: SupercellIdApi) {

    fun requestIdentifier(email: String, captchaToken: String): CompletableDeferred<String> =
            api.changeIdentifier(email, captchaToken)
                .chainWith { e -> mapEmailChangeError(this, e) }

    fun linkIdentifier(sessionToken: String, pin: String): CompletableDeferred<AuthenticationData> =
        api.completePinAuthentication(sessionToken, pin, "account/identifier.link")
                .chainWith { e -> mapEmailChangeError(this, e) }

    fun changeIdentifier(sessionToken: String, pin: String): CompletableDeferred<AuthenticationData> =
        api.completePinAuthentication(sessionToken, pin, "account/identifier.change")
                .chainWith { e -> mapEmailChangeError(this, e) }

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
