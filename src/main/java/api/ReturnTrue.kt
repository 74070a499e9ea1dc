/*
 * Ignores the JSON response and always returns true.
 */
package api

import org.json.JSONObject

val ReturnTrue: (JSONObject) -> Boolean = { true }
