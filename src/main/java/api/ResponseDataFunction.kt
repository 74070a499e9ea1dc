/*
 * Passes a JSONObject through ApiClient.handleResponseData and returns that call's result.
 */
package api

import org.json.JSONObject

class ResponseDataFunction(private val receiver: ProfileApi) : (JSONObject) -> JSONObject {
  override fun invoke(p1: JSONObject): JSONObject {
    return ApiClient.handleResponseData(p1)
  }
}
