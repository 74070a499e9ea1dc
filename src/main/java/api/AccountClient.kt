package api

import app.ui.AsyncUtils
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CompletableDeferred
import org.json.JSONObject

import app.account.BindingScidCredential
import app.account.IdLoginValidateResponse
import app.account.Notification2

class AccountClient(url: String, userAgent: String?) : ApiClient(url, userAgent) {

    /** A POST of [path] (e.g. `tokenLogin.validate`, `tokenLogin.confirm`) with [params]; the caller reads the reply. */
    fun callEndpoint(path: String, params: Map<String, String?>): Deferred<JSONObject> = request(path, params)

    /** [login] under the names the email screens use: sends the login PIN to the email in [params]. */
    fun checkSetupAvailableWithEmail(params: Map<String, String>, sendEmail: Boolean): Deferred<Boolean> = login(params, sendEmail)

    fun sendLoginEmail(params: Map<String, String>, sendEmail: Boolean): Deferred<Boolean> = login(params, sendEmail)

    /**
     * Creates a new account.
     */
    fun createAccount(params: Map<String, String>): Deferred<*> {
        // Params are sent exactly as given; there is no null-email check here, unlike the confirm
        // and validate calls.
        return AsyncUtils.thenBackground(
            AsyncUtils.thenBackground(request("create", params), AccountHandleResponseRef(this)),
            ReturnTrue
        )
    }

    /**
     * Confirms the creation of a new account using the email address and the PIN code.
     */
    fun confirmCreate(email: String?, pin: String): Deferred<BindingScidCredential> {
        // A null email returns a result already failed with ApiException("generic"), and no
        // request is sent.
        if (email != null) {
            val params = mapOf(
                Pair("email", email),
                Pair("pin", pin)
            )
            return AsyncUtils.thenBackground(
                AsyncUtils.thenBackground(request("create.confirm", params), AccountHandleResponseDataRef(this)),
                CredentialConstructorRef
            )
        } else {
            return CompletableDeferred<BindingScidCredential>().apply {
                completeExceptionally(ApiException("generic"))
            }
        }
    }

    /**
     * Logs in.
     */
    fun login(params: Map<String, String>, sendEmail: Boolean): Deferred<Boolean> {
        // sendEmail picks the third request argument: an empty string when it is true, null when
        // it is false.
        return AsyncUtils.thenBackground(
            AsyncUtils.thenBackground(request("login", params, if (sendEmail) "" else null), ResponseHandler2(this, 0)),
            TrueCheckA
        )
    }

    /**
     * Confirms the login using the email code.
     * [sendEmail] true leaves the game's account token off (the account already holds this game: it is loaded);
     * false sends it, and the reply's bindToken binds the game's account (the login pages pass their bound state).
     */
    fun confirmLogin(email: String?, pin: String?, sendEmail: Boolean): Deferred<Notification2> {
        // The null-email rule is the same as in confirmCreate. The pin may be null and is passed
        // on as given.
        if (email != null) {
            val params = mapOf(
                Pair("email", email),
                Pair("pin", pin)
            )
            return AsyncUtils.thenBackground(
                AsyncUtils.thenBackground(request("login.confirm", params, if (sendEmail) "" else null), HandleResponseDataRefB(this)),
                SystemConnectionParseRef(Notification2.Companion)
            )
        } else {
            return CompletableDeferred<Notification2>().apply {
                completeExceptionally(ApiException("generic"))
            }
        }
    }

    /**
     * Validates the login using the email code.
     */
    fun validateLogin(
        email: String?,
        pin: String,
        sendEmail: Boolean
    ): Deferred<IdLoginValidateResponse> {
        // A null email fails the same way. Validate and confirm send the same params and differ
        // only in endpoint and result type.
        if (email != null) {
            val params = mapOf(
                Pair("email", email),
                Pair("pin", pin)
            )
            return AsyncUtils.thenBackground(
                AsyncUtils.thenBackground(request("login.validate", params, if (sendEmail) "" else null), AccountResponseHandlerRef(this)),
                LoginValidateResponseConstructorRef
            )
        } else {
            return CompletableDeferred<IdLoginValidateResponse>().apply {
                completeExceptionally(ApiException("generic"))
            }
        }
    }
}
