/*
 * Like ReturnTrueMapper, it turns every response into true, whatever its content.
 */
package api

import org.json.JSONObject

object ReturnTrueMapper2 : Function1<JSONObject, Boolean> {
    override fun invoke(it: JSONObject): Boolean {
        return true
    }
}
