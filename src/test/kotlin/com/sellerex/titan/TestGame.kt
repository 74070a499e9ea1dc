package com.sellerex.titan

import app.account.ProfileInfo
import com.sellerex.id.IdAccount
import com.sellerex.id.IdConfiguration
import com.sellerex.id.IdConnectedGame
import com.sellerex.id.IdFriend
import com.sellerex.id.IdIngameFriend
import com.sellerex.id.IdLoginDetails
import com.sellerex.id.IdPendingRegistration
import com.sellerex.id.IdPresence
import com.sellerex.id.IdShopClaimInProgress
import com.sellerex.id.IdShopDonation
import com.sellerex.id.IdShopProduct

/**
 * The game's side of the glue for tests: the engine's native callbacks of [SupercellId] answered in
 * the JVM (no engine library is loaded in a test), recording the calls the tests look at.
 */
class TestGame(private val config: IdConfiguration) : SupercellId() {
    val calls = mutableListOf<String>()

    override fun getConfig(): IdConfiguration = config
    override fun logOut() { calls += "logOut" }
    override fun loadAccount(externalId: String?, authenticationToken: String, newAccount: Boolean) {}
    override fun bindAccount(externalId: String, authenticationToken: String, nickname: String?, newAccount: Boolean) {}
    override fun windowDidDismiss() {}
    override fun setShopItems(products: Array<out IdShopProduct>, donations: Array<out IdShopDonation>, claims: Array<out IdShopClaimInProgress>) {}
    override fun purchasesReceivedNotification(products: Array<out IdShopProduct>) {}
    override fun consumeLink(link: String): Boolean = false
    override fun forgetAccount(externalId: String, authenticationToken: String?) {}
    override fun profileInfoReceived(profileInfo: ProfileInfo) { calls += "profileInfoReceived" }
    override fun profileInfoFailed() {}
    override fun setProfile(nickname: String?, avatarString: String?, numericCode: Int) {}
    override fun invitedToPlay(userIds: Array<out String>, gameIds: Array<out String>) {}
    override fun updatePresences(presences: Array<out IdPresence>) {}
    override fun resetPresences(presences: Array<out IdPresence>) {}
    override fun friendsChanged(friends: Array<out IdFriend>) { calls += "friendsChanged:" + friends.joinToString { it.supercellId.toString() } }
    override fun friends(friends: Array<out IdFriend>) {}
    override fun connectedGames(games: Array<out IdConnectedGame>) {}
    override fun connectedGamesFailed() {}
    override fun inviteToPlayRejected(inviteId: String?, message: String?) {}
    override fun inviteToPlayFailed(userIds: Array<out String>, gameIds: Array<out String>) {}
    override fun setNotificationBadge(show: Boolean, count: Int) {}
    override fun avatarImageData(imageData: ByteArray?, width: Int, height: Int, bytesPerRow: Int, avatarString: String?) {}
    override fun claimShopItemResult(productId: String, status: String?, message: String?) {}
    override fun completeClaimShopItemResult(productId: String, status: String?) {}
    override fun isSelfHelpPortalAvailable(): Boolean = false
    override fun openSelfHelpPortal() {}
    override fun backgroundTimeout() {}
    override fun isIngameFriendsEnabled(): Boolean = false
    override fun getIngameFriends(): Array<IdIngameFriend> = emptyArray()
    override fun getPendingLogin(): IdLoginDetails? = null
    override fun setPendingLoginWithEmail(email: String, newAccount: Boolean) {}
    override fun clearPendingLogin() {}
    override fun isWindowOpen(): Boolean = false
    override fun getCurrentAccount(): IdAccount? = null
    override fun getAccounts(): Array<IdAccount> = emptyArray()
    override fun isTutorialComplete(): Boolean = true
    override fun setTutorialComplete() {}
    override fun getPendingRegistration(): IdPendingRegistration? = null
    override fun setPendingRegistrationWithEmail(email: String, newAccount: Boolean) {}
    override fun clearPendingRegistration() {}
    override fun isPersonalisedOffersEnabled(): Boolean = false
}
