/*
 * Maps one scope JSON object to a Scope2; parse only forwards to parseScope.
 */
package app.account

import org.json.JSONObject

object ScopeParser {
	/** [parseScope], as the parser references name it. */
	fun parse(json: JSONObject): Scope2 = parseScope(json)

	fun parseScope(json: JSONObject): Scope2 {
        // All three keys are required, and a missing key throws JSONException.
        val id = json.getString("scope_id")
        val localizedName = json.getString("scope_localized_name")
        val hasConsent = json.getBoolean("scope_consent")
		return Scope2(
			id = id,
			localizedName = localizedName,
			hasConsent = hasConsent
		)
	}
}
