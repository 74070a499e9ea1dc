/*
 * Reads a nested JSON object as a map of its string values.
 */
package app.json

import org.json.JSONObject

/**
 * The object under [key] of [json] as a map of its string values (e.g. texts keyed by language);
 * entries that are not strings are left out. Throws JSONException when [key] holds no object.
 */
fun readStringMap(key: String, json: JSONObject): Map<String, String> {
    val obj = json.getJSONObject(key)
    // Values that are not strings fail the cast and are dropped: {"en":"Hi","n":3} yields {en=Hi}.
    return obj.keys().asSequence().mapNotNull { name -> (obj.opt(name) as? String)?.let { name to it } }.toMap()
}
