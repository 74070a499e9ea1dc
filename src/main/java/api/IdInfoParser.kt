/*
 * Parses a JSON object into an IdInfo that holds the available systems and the names of the
 * connected systems. A missing array gives an empty list. Array entries that are not objects are
 * skipped.
 */
package api

import com.sellerex.id.model.IdInfo
import com.sellerex.id.model.IdSystem
import org.json.JSONObject

//SOURCE_BEGIN
object IdInfoParser : (JSONObject) -> IdInfo {
    override fun invoke(json: JSONObject): IdInfo {
        val availableSystems = json.optJSONArray("availableSystems")
            ?.let { array ->
                (0 until array.length()).mapNotNull { index ->
                    array.optJSONObject(index)?.let { IdSystem(it) }
                }
            }
            ?: emptyList()

        // Only a string "system" field is kept, and JSON null or non-string values are dropped, so
        // [{"system":"x"},{"system":null}] gives ["x"].
        val connectedSystems = json.optJSONArray("connectedSystems")
            ?.let { array ->
                (0 until array.length()).mapNotNull { index ->
                    array.optJSONObject(index)?.opt("system")?.takeUnless { it == JSONObject.NULL } as? String
                }
            }
            ?: emptyList()

        return IdInfo(availableSystems, connectedSystems)
    }
}
//SOURCE_END
