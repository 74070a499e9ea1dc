/*
 * Returns authentication.token from a response when authentication.scope equals the expected
 * scope; a missing authentication object, a mismatched scope or a non-string token each throw
 * ApiException("generic").
 */
package api

import org.json.JSONObject

class ExtractAuthTokenFunction(val scope: String) : (JSONObject) -> String {
    override fun invoke(data: JSONObject): String {
        val authentication: JSONObject? = data.optJSONObject("authentication")
        val authScope: String? = if (authentication != null) authentication.opt("scope") as? String else null
        if (authScope != scope) {
            throw ApiException("generic")
        }
        val value = authentication!!.opt("token")
        return (value as? String) ?: throw ApiException("generic")
    }
}
