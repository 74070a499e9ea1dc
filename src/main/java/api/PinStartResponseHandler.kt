/*
 * Runs each pinAuthentication.start response through ApiClient.handleResponseData before the state
 * field is read.
 */
package api

import org.json.JSONObject

class PinStartResponseHandler(private val receiver: SupercellIdApi) : Function1<JSONObject, JSONObject> {
    override fun invoke(p1: JSONObject): JSONObject {
        return ApiClient.handleResponseData(p1)
    }
}
