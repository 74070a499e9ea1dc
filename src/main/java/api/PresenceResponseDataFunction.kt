package api

import org.json.JSONObject

class PresenceResponseDataFunction(private val receiver: ShopApiClient) : (JSONObject) -> JSONObject {
    /**
     * Throws ApiException unless "ok" is true, then returns "data".
     */
    override fun invoke(body: JSONObject): JSONObject =
        ApiClient.handleResponseData(body)
}
