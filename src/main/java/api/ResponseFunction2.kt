/*
 * Passes a response through unchanged after ApiClient.checkOk accepts its "ok" flag.
 */
package api

import org.json.JSONObject

class ResponseFunction2(private val receiver: SupercellIdApi) : (JSONObject) -> JSONObject {
    override fun invoke(body: JSONObject): JSONObject {
        ApiClient.checkOk(body)
        return body
    }
}
