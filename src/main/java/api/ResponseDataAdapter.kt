/*
 * Casts its input to JSONObject and returns ApiClient.handleResponseData applied to it.
 */
package api

import org.json.JSONObject

class ResponseDataAdapter(private val receiver: ProfileApi) : (Any) -> Any {
  override fun invoke(p1: Any): Any {
    return ApiClient.handleResponseData(p1 as JSONObject)
  }
}
