/*
 * Pairs a social account with presence details, and reads its scid and game account id through on
 * each access. It is a plain class, not a data class, so it compares by reference.
 */
package com.sellerex.id

import app.event.CustomDataEntry
import com.sellerex.id.model.IdSocialAccount

/**
 * A friend's presence as the game gets it (delegate updatePresences/resetPresences): the game
 * they play (and its shown text), whether they are online, and the game's own status values.
 */
class IdPresence(
        val account: IdSocialAccount,
        val game: String?,
        val gameName: String?,
        val isOnline: Boolean,
        val username: String?,
        val score: Int?,
        val data: Array<CustomDataEntry>?
) {

    val supercellId: String? get() = account.scid

    val appAccountId: String? get() = account.appAccount?.account
}
