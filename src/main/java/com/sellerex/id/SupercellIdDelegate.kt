/*
 * Defines the two-way contract with the game. A few methods are ones the SDK queries for data:
 * configuration, activity, in-game friends and feature switches. The many others are callbacks it
 * invokes to report results, often as success and failure pairs.
 */
package com.sellerex.id

import android.app.Activity
import app.account.ProfileInfo

/**
 * What the game gives the SDK at setup (com.sellerex.titan.SupercellId implements it): its
 * configuration and activity, and the callbacks through which the SDK tells the game about
 * accounts, friends, presences, shop items and the panel.
 */
interface SupercellIdDelegate {

    fun getConfig(): IdConfiguration?

    fun presentingActivity(): Activity?

    fun windowDidDismiss()

    fun backgroundTimeout()

    fun consumeLink(link: String): Boolean

    /**
     * bindAccount carries the game's token along with the SDK token, while loadAccount gets only
     * the SDK token and the email.
     */
    fun bindAccount(token: String, scidToken: String, email: String?, rememberMe: Boolean)

    fun loadAccount(email: String?, scidToken: String, rememberMe: Boolean)

    fun logOut()

    fun setProfile(imageURL: String?, name: String?, credits: Int)

    fun profileInfoReceived(profileInfo: ProfileInfo)

    fun profileInfoFailed()

    fun connectedGames(games: Array<IdConnectedGame>)

    fun connectedGamesFailed()

    fun friends(friends: Array<IdFriend>)

    fun friendsChanged(friends: Array<IdFriend>)

    fun isIngameFriendsEnabled(): Boolean

    fun getIngameFriends(): Array<IdIngameFriend>?

    fun invitedToPlay(supercellIds: Array<String>, appAccountIds: Array<String>)

    /**
     * Both arrays name players, by scid or by game account id, with the same parameters as
     * invitedToPlay.
     */
    fun inviteToPlayFailed(supercellIds: Array<String>, appAccountIds: Array<String>)

    fun inviteToPlayRejected(supercellId: String?, appAccountId: String?)

    fun updatePresences(presences: Array<IdPresence>)

    fun resetPresences(presences: Array<IdPresence>)

    fun setNotificationBadge(friendRequests: Boolean, friendInvitations: Int)

    /** The avatar as pixels: width by height, bytesPerRow bytes a row. */
    fun avatarImageData(imageData: ByteArray?, width: Int, height: Int, bytesPerRow: Int, avatarString: String?)

    fun setShopItems(products: Array<IdShopProduct>, donations: Array<IdShopDonation>, claims: Array<IdShopClaimInProgress>)

    fun purchasesReceivedNotification(products: Array<IdShopProduct>)

    /**
     * claimShopItemResult reports by productId and may hand back a claimToken.
     * completeClaimShopItemResult is keyed by a claim token, the same kind that
     * IdShopClaimInProgress carries.
     */
    fun claimShopItemResult(productId: String, claimToken: String?, error: String?)

    fun completeClaimShopItemResult(claimToken: String, error: String?)

    fun isSelfHelpPortalAvailable(): Boolean

    fun openSelfHelpPortal()

    fun isPersonalisedOffersEnabled(): Boolean
}
