/*
 * Pairs a key with its JSON string value; missing or non-string values give null.
 */
package app.event

import kotlin.jvm.internal.Lambda
import org.json.JSONObject

internal class JsonStringEntryLookup(val json: JSONObject) : Lambda<Pair<String, String>?>(1), (String) -> Pair<String, String>? {
    override fun invoke(key: String): Pair<String, String>? {
        return (json.opt(key) as? String)?.let { key to it }
    }
}
