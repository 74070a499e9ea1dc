/*
 * Maps any JSON response it receives to true, whatever the response contains.
 */
package api

import org.json.JSONObject

object ReturnTrueMapper : Function1<JSONObject, Boolean> {
    override fun invoke(it: JSONObject): Boolean {
        return true
    }
}
