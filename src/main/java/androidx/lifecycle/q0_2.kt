/*
 * Each reader looks up key.key with opt and a safe cast instead of the throwing getters. The list
 * readers are all-or-nothing: one bad element makes the whole result null.
 */
package androidx.lifecycle

import app.ui.RemoteConfigKey
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.roundToInt

/**
 * Rounding of pixel sizes, and typed reads of a remote configuration (or profile configuration)
 * JSON object. A read gives null when the key is missing or its value has another type.
 */
object q0_2 {

    /** Rounds a size in pixels to the nearest whole pixel. */
    @JvmStatic
    fun i(value: Float): Int = value.roundToInt()

    /**
     * Only a real JSON boolean counts; the string "true" gives null.
     */
    @JvmStatic
    fun b(json: JSONObject, key: RemoteConfigKey): Boolean? = json.opt(key.key) as? Boolean

    @JvmStatic
    fun c(json: JSONObject, key: RemoteConfigKey): List<Int>? {
        val array = json.opt(key.key) as? JSONArray ?: return null
        // The return leaves c as a whole, so [1, "2"] gives null for the entire list; 2.7 is
        // truncated to 2.
        return List(array.length()) { (array.opt(it) as? Number ?: return null).toInt() }
    }

    @JvmStatic
    fun d(json: JSONObject, key: RemoteConfigKey): List<List<String>>? {
        val array = json.opt(key.key) as? JSONArray ?: return null
        // Every inner array must hold only strings; [["a"], [1]] gives null because of its second
        // row.
        return List(array.length()) { strings(array.opt(it) as? JSONArray ?: return null) ?: return null }
    }

    @JvmStatic
    fun e(json: JSONObject, key: RemoteConfigKey): List<String>? =
        (json.opt(key.key) as? JSONArray)?.let { strings(it) }

    /**
     * Any Number qualifies, so 3.9 reads as 3; a string or a boolean gives null.
     */
    @JvmStatic
    fun f(json: JSONObject, key: RemoteConfigKey): Long? = (json.opt(key.key) as? Number)?.toLong()

    /**
     * opt gives JSONObject.NULL for a JSON null, which is not a String, so a null element also
     * fails the list.
     */
    private fun strings(array: JSONArray): List<String>? =
        List(array.length()) { array.opt(it) as? String ?: return null }
}
