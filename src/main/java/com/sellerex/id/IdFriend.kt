/*
 * Wraps a social account together with a display name and image. The scid, game and game account
 * id are read through from the account on every access.
 */
package com.sellerex.id

import app.account.AppId
import com.sellerex.id.model.IdSocialAccount
import com.sellerex.id.model.ProfileImage

/**
 * A friend as the game gets it (delegate friends/friendsChanged). app.event.FriendMapper builds
 * one from JSON or from a websocket message.
 */
data class IdFriend(
        val account: IdSocialAccount,
        val name: String,
        val image: ProfileImage
) {

    /** Null for a friend known only by a game account. */
    val supercellId: String? get() = account.scid

    /** The game of a friend known by a game account, else null. */
    val app: AppId? get() = account.appAccount?.app

    /**
     * Null when the account carries no game account.
     */
    val appAccountId: String? get() = account.appAccount?.account
}
