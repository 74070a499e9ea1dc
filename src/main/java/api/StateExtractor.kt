/*
 * Reads the string field state; a missing or non-string value throws ApiException("generic").
 */
package api

import org.json.JSONObject

object StateExtractor : Function1<JSONObject, String> {
    override fun invoke(data: JSONObject): String {
        val state = data.opt("state") as? String ?: throw ApiException("generic")
        return state
    }
}
