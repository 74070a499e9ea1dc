package api

import app.ui.chainWith
import app.ui.thenBackground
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

    /** The SCID client, under the name the change-email dialog reaches it by. */
    val client: SupercellIdApi
        get() = api

    /**
     * identifier.change with the tokens of the current and the new email; an expired change fails
     * with change_email_expired.
     */
    fun submitChangeEmailConfirmation(changeToken: String, linkToken: String): Deferred<Unit> =
        api.changeIdentifier(changeToken, linkToken).thenBackground { }
                .chainWith { e -> mapEmailChangeError(this, e) }

    /**
     * The email PIN of the account-protection flow (scope account/elsaTo.modify): its
     * authentication token; an expired PIN state fails with enable_account_protection_expired.
     */
    @Suppress("UNCHECKED_CAST")
    fun verifyEmailPin(state: String, pin: String): Deferred<AuthenticationData> =
        api.pinFlow.modifyElsaTo(state, pin) as Deferred<AuthenticationData>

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
