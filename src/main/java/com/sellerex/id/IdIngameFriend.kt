/*
 * Describes one entry of the game's friend list. Its social account is resolved lazily on first
 * read and cached per instance.
 */
package com.sellerex.id

import app.event.IngameFriendAccountProvider
import com.sellerex.id.model.IdSocialAccount

/**
 * A friend from the game's own friend list (delegate getIngameFriends): the game account, and the
 * Supercell ID when the friend has one.
 */
data class IdIngameFriend(
        val supercellId: String?,
        val appAccount: String,
        val username: String?,
        val realname: String?,
        val imageUrl: String?,
        val isFacebookFriend: Boolean
) {

    /** The Supercell ID when known, else the game account in the configured game. */
    val account: IdSocialAccount by lazy { IngameFriendAccountProvider(this).invoke() as IdSocialAccount }

    /**
     * Turns empty optional strings into null; for example, username "" becomes null, while
     * appAccount and isFacebookFriend are kept. The copy is a new instance, so its account is
     * resolved afresh from the cleaned values.
     */
    fun copyWithEmptyStringsAsNulls() = copy(
            supercellId = supercellId?.takeIf { it.isNotEmpty() },
            username = username?.takeIf { it.isNotEmpty() },
            realname = realname?.takeIf { it.isNotEmpty() },
            imageUrl = imageUrl?.takeIf { it.isNotEmpty() }
    )
}
