/*
 * Sends the account's marketing-consent flag to the profile API with a settings.set call and
 * returns a Deferred of the parsed Subscriptions. The request is chained with
 * AsyncUtils.thenBackground, first to a response-data step and then to parsing with
 * Subscriptions.parser.
 */
package app.profile.settings

import api.ApiRequests
import api.ClientResponseDataFunction
import api.SubscriptionsParseFunction
import app.account.Subscriptions
import app.ui.AsyncUtils
import kotlinx.coroutines.Deferred
import com.sellerex.id.SupercellId

class MarketingConsentAction(
    private val marketingConsent: Boolean
) : Function0<Deferred<Subscriptions>> {
    override fun invoke(): Deferred<Subscriptions> {
        val client = SupercellId.sharedServices.profileApi
        // The flag is sent as the string "true" or "false" because the parameter map holds
        // strings.
        val acceptMarketing = if (marketingConsent) "true" else "false"
        val request = ApiRequests.request(client, "settings.set", mapOf(Pair("accept_marketing", acceptMarketing)))
        val action = AsyncUtils.thenBackground(request, ClientResponseDataFunction(client))
        return AsyncUtils.thenBackground(action, SubscriptionsParseFunction(Subscriptions.parser))
    }

}
