/*
 * Returns the items array; getJSONArray throws JSONException when the key is missing.
 */
package api

import org.json.JSONArray
import org.json.JSONObject

object ItemsArrayExtractor : Function1<JSONObject, JSONArray> {
    override fun invoke(it: JSONObject): JSONArray {
        return it.getJSONArray("items")
    }
}
