/*
 * Passes each JSON response through ApiClient.handleResponseData and returns whatever that call
 * yields.
 */
package api

import org.json.JSONObject

class AccountResponseHandlerRef(private val receiver: AccountClient) : Function1<JSONObject, JSONObject> {
    override fun invoke(p1: JSONObject): JSONObject {
        return ApiClient.handleResponseData(p1)
    }
}
