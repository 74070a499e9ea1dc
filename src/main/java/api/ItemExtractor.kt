/*
 * Returns the nested "item" object; getJSONObject throws if the key is missing or not an object.
 */
package api

import org.json.JSONObject

object ItemExtractor : (JSONObject) -> JSONObject by { data: JSONObject -> data.getJSONObject("item") }
