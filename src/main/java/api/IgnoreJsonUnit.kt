/*
 * Callback that accepts a JSON response and discards it.
 */
package api

import org.json.JSONObject

object IgnoreJsonUnit : (JSONObject) -> Unit by { _: JSONObject -> }
