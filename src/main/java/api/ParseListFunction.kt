/*
 * Flattens a list of JSON arrays into one list of PublicProfile, keeping array order and element
 * order. Elements that are not JSON objects, or whose PublicProfile constructor throws
 * JSONException or ParseException, are skipped rather than failing the whole parse. An empty input
 * yields an empty list.
 */
package api

import app.account.PublicProfile
import java.text.ParseException
import org.json.JSONArray
import org.json.JSONException

object ParseListFunction : (List<JSONArray>) -> ArrayList<PublicProfile> {
    override fun invoke(data: List<JSONArray>): ArrayList<PublicProfile> {
        val result = ArrayList<PublicProfile>()
        for (array: JSONArray in data) {
            val list = ArrayList<PublicProfile>()
            for (i: Int in 0 until array.length()) {
                val account: PublicProfile? = try {
                    val obj = array.optJSONObject(i)
                    if (obj != null) PublicProfile(obj) else null
                } catch (e: JSONException) {
                    e.localizedMessage
                    null
                } catch (e: ParseException) {
                    e.localizedMessage
                    null
                }
                account?.let { list.add(it) }
            }
            result.addAll(list)
        }
        return result
    }
}
