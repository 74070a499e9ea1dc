/*
 * Function object that passes each JSON response to the profile API's handleResponseData.
 */
package api

import org.json.JSONObject

class HandleResponseDataRef2(private val receiver: ProfileApi) : Function1<JSONObject, JSONObject> {
  override fun invoke(p1: JSONObject): JSONObject {
    return receiver.handleResponseData(p1)
  }
}
