/*
 * Maps a subscriptions JSON object to Subscriptions, parsing each consent entry with ScopeParser.
 */
package app.account

import org.json.JSONObject

object SubscriptionsParser {
	/** [parseSubscriptions], as the parser references name it. */
	fun parse(json: JSONObject): Subscriptions = parseSubscriptions(json)

	fun parseSubscriptions(json: JSONObject): Subscriptions {
        // Both top-level keys are required, and a missing one throws JSONException.
        val marketingScopes = json.getJSONArray("marketing_scope_consents")
		val hasEmailPermission = json.getBoolean("email_marketing_permission")
        // Keeps array order; an element that is not an object or lacks a scope key throws
        // JSONException and aborts the whole parse.
        val scopes = (0 until marketingScopes.length()).map { marketingScopes.getJSONObject(it) }.map {
            ScopeParser.parseScope(it)
        }
		return Subscriptions(
			marketingScopeConsents = scopes,
			hasEmailMarketingPermission = hasEmailPermission
		)
	}
}
