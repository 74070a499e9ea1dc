/*
 * Function that ignores its JSON argument and always returns the stored string.
 */
package api

import org.json.JSONObject

class ConstantStringProvider(private val value: String) : Function1<JSONObject, String> {
  override fun invoke(it: JSONObject): String {
    return value
  }
}
