package app.profile.settings

import api.ApiRequests
import api.ResponseHandlerRef
import api.ScopeParseRef
import app.account.Scope2
import app.ui.AsyncUtils
import app.ui.ScheduledPromise
import com.sellerex.id.SupercellId

class MarketingScopeConsentAction(
    private val scopeId: String,
    private val consent: Boolean
) : Function0<ScheduledPromise<Scope2>> {
    override fun invoke(): ScheduledPromise<Scope2> {
        val client = SupercellId.sharedServices.profileApi
        // Consent goes out as the literal strings "true" or "false".
        val params = mapOf(
            "marketing_scope" to scopeId,
            "marketing_scope_consent" to if (consent) "true" else "false"
        )
        val consentRequest = ApiRequests.request(client, "settings.setConsent", params)
        // Nothing is sent until invoke runs. The response is checked and then parsed into the
        // updated Scope2 on a background thread.
        val consentResponse = AsyncUtils.thenBackground(consentRequest, ResponseHandlerRef(client, 0))
        return AsyncUtils.thenBackground(consentResponse, ScopeParseRef(Scope2.parser))
    }

}
