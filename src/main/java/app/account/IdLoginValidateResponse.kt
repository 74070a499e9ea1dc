package app.account

import com.sellerex.id.model.IdConnectedSystem
import org.json.JSONObject

/**
 * Model that represents whether an account is bound.
 * @property system The system the account is bound to - if any.
 */
data class IdLoginValidateResponse(val isBound: Boolean,
                                   val system: IdConnectedSystem?) {
    /**
     * Throws JSONException if isBound is missing; a missing or non-object system gives null.
     */
    constructor(jsonObject: JSONObject): this(
            isBound = jsonObject.getBoolean("isBound"),
            system = jsonObject.optJSONObject("system")?.let(::IdConnectedSystem)
    )
}
