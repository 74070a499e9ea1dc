package app.account

import org.json.JSONObject

object ScopeParser {
	/**
	 * All three keys are required; a missing one throws JSONException.
	 */
	fun parseScope(json: JSONObject): Scope2 {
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
