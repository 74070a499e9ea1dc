/*
 * Returns a response's "data" object through ApiClient.handleResponseData, which first checks the
 * "ok" flag.
 */
package api

import org.json.JSONObject

class ClientResponseDataFunction(private val receiver: SessionApiClient) : (JSONObject) -> JSONObject {
    override fun invoke(body: JSONObject): JSONObject =
        ApiClient.handleResponseData(body)
}
