/*
 * Runs each response from the shop client through ApiClient.handleResponseData and returns its
 * output.
 */
package api

import org.json.JSONObject

class PinCompleteResponseHandler(private val receiver: ShopApiClient) : Function1<JSONObject, JSONObject> {
    override fun invoke(p1: JSONObject): JSONObject {
        return ApiClient.handleResponseData(p1)
    }
}
