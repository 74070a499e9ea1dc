/*
 * Models one connected game for an account. It is parsed from JSON and written back under the same
 * keys, so a stored copy round-trips. Progress entries become strings through toString, so a
 * numeric level 3 reads back as "3". A score or flag of another JSON type becomes null.
 */
package com.sellerex.id.model

import org.json.JSONObject

/**
 * A game (system) an account is connected to, with what that game shows of the account: the
 * nickname, the level texts, the score and whether a season pass is active.
 */
data class IdConnectedSystem(
        val game: String,
        val nickname: String?,
        val levels: List<String>?,
        val score: Int?,
        val seasonPassActive: Boolean?
) {

    /**
     * Reads {system, username?, progress[]?, score?, seasonPassActive?}; throws JSONException
     * without "system".
     */
    constructor(data: JSONObject) : this(
            data.getString("system"),
            data.opt("username")?.takeIf { it != JSONObject.NULL } as? String,
            data.optJSONArray("progress")?.let { progress -> (0 until progress.length()).map { progress.get(it).toString() } },
            data.opt("score") as? Int,
            data.opt("seasonPassActive") as? Boolean
    )

    /** The game's id ([game]), as the public profile's game rows compare it. */
    val id: String
        get() = game

    /** The game's key ([game]) in asset and text names. */
    val key: String
        get() = game

    /**
     * A null nickname, score or flag is left out, and levels are written only when present. The
     * constructor reads each absence as null.
     */
    fun toJSONObject(): JSONObject = JSONObject().apply {
        put("system", game)
        putOpt("username", nickname)
        levels?.let { put("progress", org.json.JSONArray(it)) }
        putOpt("score", score)
        putOpt("seasonPassActive", seasonPassActive)
    }
}
