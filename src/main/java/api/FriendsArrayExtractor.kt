/*
 * Returns the response's friends array; a missing key makes getJSONArray throw JSONException.
 */
package api

import org.json.JSONArray
import org.json.JSONObject

object FriendsArrayExtractor : Function1<JSONObject, JSONArray> {
    override fun invoke(it: JSONObject): JSONArray {
        return it.getJSONArray("friends")
    }
}
