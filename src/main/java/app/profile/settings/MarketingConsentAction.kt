package app.profile.settings

import api.ApiRequests
import api.ClientResponseDataFunction
import api.SubscriptionsParseFunction
import app.account.Subscriptions
import app.ui.AsyncUtils
import app.ui.ScheduledPromise
import com.google.android.play.core.appupdate.u_2
import com.sellerex.id.SupercellId

class MarketingConsentAction(
    private val marketingConsent: Boolean
) : Function0<ScheduledPromise<Subscriptions>> {
    override fun invoke(): ScheduledPromise<Subscriptions> {
        val client = SupercellId.INSTANCE.sharedServices.api
        val acceptMarketing = if (marketingConsent) "true" else "false"
        // accept_marketing is sent as "true" or "false". The reply is parsed into the full
        // Subscriptions, not a single scope.
        val request = ApiRequests.request(client, "settings.set", u_2.r(Pair("accept_marketing", acceptMarketing)))
        val action = AsyncUtils.thenBackground(request, ClientResponseDataFunction(client))
        return AsyncUtils.thenBackground(action, SubscriptionsParseFunction(Subscriptions.parser))
    }

}
