/*
 * Returns the response's "data" object once ApiClient.handleResponseData has checked its "ok"
 * flag.
 */
package api

import org.json.JSONObject

class SessionResponseDataFunction(private val receiver: ProfileApi) : (JSONObject) -> JSONObject {
    override fun invoke(body: JSONObject): JSONObject =
        ApiClient.handleResponseData(body)
}
