/*
 * Untyped form: the input must be a JSONObject, which goes through ApiClient.handleResponseData.
 */
package api

import org.json.JSONObject

class ResponseDataBridge(private val receiver: ProfileApi) : (Any) -> Any {
  override fun invoke(p1: Any): Any {
    return ApiClient.handleResponseData(p1 as JSONObject)
  }
}
