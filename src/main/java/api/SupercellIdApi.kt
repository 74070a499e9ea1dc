/*
 * Sends named requests with a parameter map under the base URL plus /v2. On each result it chains
 * a step that checks or unwraps the response, then a step that shapes the final value. The
 * companion holds identifier change, PIN completion and the elsaTo toggles. The instance starts
 * PIN authentication and keeps three flow helpers constructed with itself.
 */
package api

import kotlinx.coroutines.Deferred
import app.collections.MapUtils
import app.ui.AsyncUtils
import com.sellerex.id.SupercellId

/**
 * The path gets /v2 appended, so a base ending in /api sends to /api/v2; token may be null.
 */
class SupercellIdApi(url: String, token: String?) : ApiClient(url + "/v2", token) {
    companion object {
        val VERSION: Int = 0

        fun changeIdentifier(api: SupercellIdApi, changeToken: String, linkToken: String): Deferred<*> {
            val a = api.request("identifier.change", MapUtils.of(kotlin.Pair("identifierChangeAuthenticationToken", changeToken), kotlin.Pair("identifierLinkAuthenticationToken", linkToken)))
            val b = AsyncUtils.thenBackground(a, ResponseFunction2(api))
            return AsyncUtils.thenBackground(b, EmptyJsonConsumer.instance)
        }

        /**
         * state may be null and is put into the map as is, while scope goes only to the final step
         * and not into the request.
         */
        fun completePinAuthentication(api: SupercellIdApi, state: String?, pin: String, scope: String): Deferred<String> {
            val a = api.request("pinAuthentication.complete", MapUtils.of(kotlin.Pair("state", state), kotlin.Pair("pin", pin)))
            val b = AsyncUtils.thenBackground(a, ResponseDataFunction3(api))
            return AsyncUtils.thenBackground(b, ExtractAuthTokenFunction(scope))
        }

        /**
         * disableElsaTo sends one token and enableElsaTo sends three; each passes the response
         * through its handler before the last mapping step.
         */
        fun disableElsaTo(api: SupercellIdApi, accountToken: String): Deferred<*> {
            val a = api.request("elsaTo.disable", mapOf(kotlin.Pair("accountAuthenticationToken", accountToken)))
            val b = AsyncUtils.thenBackground(a, YHandleResponseRef(api))
            return AsyncUtils.thenBackground(b, IgnoreJsonResult)
        }

        fun enableElsaTo(api: SupercellIdApi, accountToken: String, recoveryIdentifierToken: String, recoveryCodesToken: String): Deferred<*> {
            val a = api.request("elsaTo.enable", MapUtils.of(
                kotlin.Pair("accountAuthenticationToken", accountToken),
                kotlin.Pair("recoveryIdentifierAuthenticationToken", recoveryIdentifierToken),
                kotlin.Pair("recoveryCodesToken", recoveryCodesToken)
            ))
            val b = AsyncUtils.thenBackground(a, YHandleResponseRefAlt(api))
            return AsyncUtils.thenBackground(b, IgnoreJsonUnit)
        }
    }

    /** [Companion.completePinAuthentication] on this client: the token of [scope] once the PIN is right. */
    fun completePinAuthentication(state: String?, pin: String, scope: String): Deferred<AuthenticationData> =
        completePinAuthentication(this, state, pin, scope)

    /** [Companion.changeIdentifier] on this client. */
    fun changeIdentifier(changeToken: String, linkToken: String): Deferred<*> = changeIdentifier(this, changeToken, linkToken)

    /**
     * Each flow helper is constructed with this same client instance.
     */
    val accountFlow: AccountIdentifier = AccountIdentifier(this)
    val recoveryFlow: ElsaToApi = ElsaToApi(this)
    val pinFlow: ElsaToApi2 = ElsaToApi2(this)

    /**
     * [startPinAuthentication] under the names the email and protection pages call it by: the PIN
     * goes to [identifier], an email unless [identifierType] says otherwise. The result is the
     * PIN state.
     */
    @Suppress("UNCHECKED_CAST")
    fun request(identifier: String, scope: String, identifierType: String?): Deferred<String> =
        startPinAuthentication(identifier, scope, identifierType ?: "EMAIL") as Deferred<String>

    /**
     * This is the same as request: a null identifierType also becomes EMAIL here.
     */
    fun sendIdentifierRequest(identifier: String, scope: String, identifierType: String?): Deferred<String> =
        request(identifier, scope, identifierType)

    /**
     * The application key is read from the shared configuration at call time and sent with the
     * scope, identifier and type in one map.
     */
    fun startPinAuthentication(identifier: String, scope: String, identifierType: String): Deferred<*> {
        val application = SupercellId.sharedServices.configuration.app.asKey()
        val resp = request("pinAuthentication.start", AsyncUtils.pairsToMap(
            kotlin.Pair("scope", scope),
            kotlin.Pair("identifier", identifier),
            kotlin.Pair("identifierType", identifierType),
            kotlin.Pair("application", application)
        ))
        // PinStartResponseHandler passes the response through ApiClient.handleResponseData.
        // StateExtractor then returns the state string, and the future fails with
        // ApiException("generic") when that field is absent.
        val mapped = AsyncUtils.thenBackground(resp, PinStartResponseHandler(this))
        return AsyncUtils.thenBackground(mapped, StateExtractor)
    }
}
