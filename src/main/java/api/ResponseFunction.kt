/*
 * Runs ApiClient.checkOk on the reply and, if that passes, returns the same object.
 */
package api

import org.json.JSONObject

class ResponseFunction(private val receiver: ProfileApi) : (JSONObject) -> JSONObject {
  override fun invoke(p1: JSONObject): JSONObject {
    ApiClient.Companion.checkOk(p1)
    return p1
  }
}
