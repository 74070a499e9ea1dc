/*
 * Ignores its JSON argument and returns true for every input.
 */
package api

import org.json.JSONObject

object TrueResultFunction : (JSONObject) -> Any {
  override fun invoke(p1: JSONObject): Any {
    return true
  }
}
