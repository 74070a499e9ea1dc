/*
 * PROFILE_MAPPER turns a pair of profile JSON and a string list into a SetProfileResponse.
 * ERROR_MAPPER, like any kind other than 0, ignores its input and returns Unit.
 */
package api

import app.account.SetProfileResponse
import com.sellerex.id.model.IdProfile
import org.json.JSONObject

class ProfileResultMapper(val kind: Int) : Function1<Any, Any> {
    companion object {
        val PROFILE_MAPPER = ProfileResultMapper(0)
        val ERROR_MAPPER = ProfileResultMapper(1)
    }

    override fun invoke(it: Any): Any {
        val k = kind
        if (k == 0) {
            val f = it as kotlin.Pair<*, *>
            @Suppress("UNCHECKED_CAST")
            return SetProfileResponse(IdProfile(f.first as JSONObject), f.second as List<String>)
        }
        return Unit
    }
}
