/*
 * Chooses by kind: 0 returns handleResponseData of the reply, and any other value runs checkOk and
 * returns the reply itself.
 */
package api

import org.json.JSONObject

class ResponseHandler(private val receiver: ApiClient, val kind: Int) : (JSONObject) -> JSONObject {
  override fun invoke(p1: JSONObject): JSONObject {
    when (kind) {
      0 -> {
        return ApiClient.Companion.handleResponseData(p1);
      }// AccountClient
      else -> {
        ApiClient.Companion.checkOk(p1)
        return p1
      }// ProfileApi
    }
  }
}
