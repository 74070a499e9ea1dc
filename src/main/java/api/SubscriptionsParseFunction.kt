package api

import app.account.SubscriptionsParser
import org.json.JSONObject

class SubscriptionsParseFunction(private val receiver: SubscriptionsParser) : (JSONObject) -> SubscriptionsParser {
    /**
     * Parses the whole body as given, with no "ok" check here.
     */
    override fun invoke(body: JSONObject): SubscriptionsParser =
        SubscriptionsParser.parseSubscriptions(body)
}
