package api

import app.account.BindingScidCredential
import app.account.IdLoginValidateResponse
import app.account.Notification2

class AccountClient(url: String, userAgent: String?) : ApiClient(url, userAgent) {

    /**
     * Creates a new account.
     */
    fun createAccount(params: Map<String, String>): jb.l0_2 {
        // Params are sent exactly as given; there is no null-email check here, unlike the confirm
        // and validate calls.
        return ba.x2_2.v(
            ba.x2_2.v(request("create", params), AccountHandleResponseRef(this)),
            ReturnTrue
        )
    }

    /**
     * Confirms the creation of a new account using the email address and the PIN code.
     */
    fun confirmCreate(email: String?, pin: String): jb.j0_2<BindingScidCredential> {
        // A null email returns a result already failed with ApiException("generic"), and no
        // request is sent.
        if (email != null) {
            val params = sa.v_2.x(
                Pair("email", email),
                Pair("pin", pin)
            )
            return ba.x2_2.v(
                ba.x2_2.v(request("create.confirm", params), AccountHandleResponseDataRef(this)),
                CredentialConstructorRef
            )
        } else {
            return b0.d_2.b().apply {
                l(ApiException("generic"))
            }
        }
    }

    /**
     * Logs in.
     */
    fun login(params: Map<String, String>, sendEmail: Boolean): jb.l0_2 {
        // sendEmail picks the third request argument: an empty string when it is true, null when
        // it is false.
        return ba.x2_2.v(
            ba.x2_2.v(request("login", params, if (sendEmail) "" else null), ResponseHandler2(this, 0)),
            TrueCheckA
        )
    }

    /**
     * Confirms the login using the email code.
     */
    fun confirmLogin(email: String?, pin: String?, sendEmail: Boolean): jb.j0_2<Notification2> {
        // The null-email rule is the same as in confirmCreate. The pin may be null and is passed
        // on as given.
        if (email != null) {
            val params = sa.v_2.x(
                Pair("email", email),
                Pair("pin", pin)
            )
            return ba.x2_2.v(
                ba.x2_2.v(request("login.confirm", params, if (sendEmail) "" else null), HandleResponseDataRefB(this)),
                SystemConnectionParseRef(Notification2.Companion)
            )
        } else {
            return b0.d_2.b().apply {
                l(ApiException("generic"))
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
    ): jb.j0_2<IdLoginValidateResponse> {
        // A null email fails the same way. Validate and confirm send the same params and differ
        // only in endpoint and result type.
        if (email != null) {
            val params = sa.v_2.x(
                Pair("email", email),
                Pair("pin", pin)
            )
            return ba.x2_2.v(
                ba.x2_2.v(request("login.validate", params, if (sendEmail) "" else null), AccountResponseHandlerRef(this)),
                LoginValidateResponseConstructorRef
            )
        } else {
            return b0.d_2.b().apply {
                l(ApiException("generic"))
            }
        }
    }
}
