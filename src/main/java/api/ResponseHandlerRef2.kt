/*
 * Calls ApiClient.checkOk on the response and, if that returns, passes the same object on.
 */
package api

import org.json.JSONObject

class ResponseHandlerRef2(private val receiver: ProfileApi) : Function1<JSONObject, JSONObject> {
    override fun invoke(p1: JSONObject): JSONObject {
        ApiClient.checkOk(p1)
        return p1
    }
}
