/*
 * Function object that passes each JSON response to the session API client's handleResponseData.
 */
package api

import org.json.JSONObject

class HandleResponseDataRef(private val receiver: SessionApiClient) : Function1<JSONObject, JSONObject> {
  override fun invoke(p1: JSONObject): JSONObject {
    return receiver.handleResponseData(p1)
  }
}
