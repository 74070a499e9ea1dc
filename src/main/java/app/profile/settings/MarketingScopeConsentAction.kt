/*
 * Sets consent for one marketing scope through a settings.setConsent call to the profile API. It
 * returns a Deferred Scope2 by chaining the request, the response-data step and Scope2.parser with
 * AsyncUtils.thenBackground.
 */
package app.profile.settings

import api.ApiRequests
import api.ClientResponseDataFunction
import api.ScopeParseRef
import app.account.Scope2
import app.ui.AsyncUtils
import kotlinx.coroutines.Deferred
import com.sellerex.id.SupercellId

class MarketingScopeConsentAction(
    private val scopeId: String,
    private val consent: Boolean
) : Function0<Deferred<Scope2>> {
    override fun invoke(): Deferred<Scope2> {
        val client = SupercellId.sharedServices.profileApi
        // For example, scope "news" with consent false sends marketing_scope=news and
        // marketing_scope_consent=false.
        val params = mapOf(
            "marketing_scope" to scopeId,
            "marketing_scope_consent" to if (consent) "true" else "false"
        )
        val consentRequest = ApiRequests.request(client, "settings.setConsent", params)
        val consentResponse = AsyncUtils.thenBackground(consentRequest, ClientResponseDataFunction(client))
        return AsyncUtils.thenBackground(consentResponse, ScopeParseRef(Scope2.parser))
    }

}
