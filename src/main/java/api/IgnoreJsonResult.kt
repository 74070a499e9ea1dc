/*
 * Callback that accepts a JSON response, ignores it and returns Unit.
 */
package api

import org.json.JSONObject

object IgnoreJsonResult : (JSONObject) -> Unit by { _: JSONObject -> }
