/*
 * Holds one stored account and converts it to and from JSON. The JSON constructor and toJsonObject
 * use the same keys, so an object written out reads back equal to the original.
 */
package com.sellerex.id

import org.json.JSONObject

/**
 * A Supercell ID account the device knows: its id, the token that logs it in, and whether it is
 * remembered for the account list. errorId is set when the token stopped working (the token is
 * then empty).
 */
data class IdAccount(
        val supercellId: String,
        val email: String?,
        val appAccount: String?,
        val scidToken: String,
        val errorId: String?,
        val rememberMe: Boolean
) {

    /**
     * Reads the form written by [toJsonObject]. Throws JSONException when supercellId or
     * scidToken is missing.
     */
    constructor(data: JSONObject) : this(
            data.getString("supercellId"),
            data.optStringOrNull("email"),
            data.optStringOrNull("appAccount"),
            data.getString("scidToken"),
            data.optStringOrNull("errorId"),
            data.optBoolean("rememberMe", false)
    )

    /** The name the game side uses for [errorId]. */
    val error: String? get() = errorId

    /** Only an account with a working token can open its profile. */
    val canShowProfile: Boolean get() = scidToken.isNotEmpty()

    /**
     * putOpt skips null values, so an absent optional field is simply a missing key, and the
     * reader turns it back into null.
     */
    fun toJsonObject(): JSONObject = JSONObject().apply {
        put("supercellId", supercellId)
        putOpt("email", email)
        putOpt("appAccount", appAccount)
        put("scidToken", scidToken)
        putOpt("errorId", errorId)
        put("rememberMe", rememberMe)
    }

    /**
     * An empty email, appAccount or errorId becomes null. supercellId and scidToken stay as they
     * are, whether empty or not.
     */
    fun copyWithEmptyStringsAsNulls() = copy(
            email = email?.takeIf { it.isNotEmpty() },
            appAccount = appAccount?.takeIf { it.isNotEmpty() },
            errorId = errorId?.takeIf { it.isNotEmpty() }
    )

    private companion object {
        // opt gives null for a missing key. JSONObject.NULL, and any value that is not a string,
        // also yield null, so a number stored under email reads back as null.
        fun JSONObject.optStringOrNull(key: String) = opt(key)?.takeIf { it != JSONObject.NULL } as? String
    }
}
