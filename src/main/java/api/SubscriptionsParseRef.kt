package api

import app.account.Subscriptions
import app.account.SubscriptionsParser
import org.json.JSONObject

/**
 * Holds SubscriptionsParser.parse as a function value, for the settings screens.
 */
class SubscriptionsParseRef(private val receiver: Any?) : (JSONObject) -> Subscriptions by SubscriptionsParser::parse
