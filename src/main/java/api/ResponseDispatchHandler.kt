/*
 * Kind 0 returns the result of ApiClient.handleResponseData; any other kind calls
 * ApiClient.checkOk and hands back the same JSON object.
 */
package api

import org.json.JSONObject

class ResponseDispatchHandler(private val receiver: ApiClient, private val kind: Int) : Function1<JSONObject, JSONObject> {
    override fun invoke(p1: JSONObject): JSONObject {
        val responseJson = p1
        return if (kind == 0) {
            ApiClient.handleResponseData(responseJson)
        } else {
            ApiClient.checkOk(responseJson)
            responseJson
        }
    }
}
