/*
 * Turns a JSON response body into Subscriptions through the static
 * SubscriptionsParser.parseSubscriptions.
 */
package api

import app.account.SubscriptionsParser
import app.account.Subscriptions
import org.json.JSONObject

class SubscriptionsParseFunction(private val receiver: SubscriptionsParser) : (JSONObject) -> Subscriptions {
    override fun invoke(body: JSONObject): Subscriptions =
        SubscriptionsParser.parseSubscriptions(body)
}
