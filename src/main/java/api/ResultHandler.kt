/*
 * Kind 0 takes an Exception and returns it, swapping an ApiException whose error is "expired" for
 * a protection-specific one. Any other kind runs checkOk on a JSONObject and returns that object.
 */
package api

import org.json.JSONObject

class ResultHandler(private val receiver: Any, val kind: Int) : (Any) -> Any {
  override fun invoke(p1: Any): Any {
    when (kind) {
      0 -> // ElsaToApi
         {
        var exception: Exception = p1 as Exception
        if (exception is ApiException && exception.error == "expired") {
          exception = ApiException("disable_account_protection_expired")
        }

        return exception
      }
      else -> // ShopApiClient
         {
        val json: JSONObject = p1 as JSONObject
        ApiClient.Companion.checkOk(json)
        return json
      }
    }
  }
}
