/*
 * Answers every delegate callback of SupercellId in plain Kotlin, so the SDK's flows can run under
 * Robolectric without the engine's native side. The account callbacks (loadAccount, bindAccount,
 * forgetAccount, logOut) update an in-memory list and the current account. getAccounts and
 * getCurrentAccount hand these back to the SDK. Pending login and registration are kept the same
 * way across their set, get and clear calls. The callbacks that tests inspect append a tag to
 * calls; the others do nothing or return a fixed false or empty value. The class is open, so tests
 * can override single callbacks and still reuse this state.
 */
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
import metrics.MetricsCalculator

/**
 * The game's side of the glue for the tests and the start example: the engine's native callbacks of
 * [SupercellId] answered in the JVM (no engine library is loaded here), keeping what a game keeps in
 * memory (its accounts, the current one, a login or registration in progress, the tutorial flag) and
 * recording the calls the tests look at.
 */
open class TestGame(private val config: IdConfiguration) : SupercellId() {
    /**
     * An ordered record of the callbacks the tests check, such as "bindAccount" or
     * "friendsChanged:" with ids. It is only appended to and never cleared.
     */
    val calls = mutableListOf<String>()
    val accountList = mutableListOf<IdAccount>()
    var current: IdAccount? = null
    /**
     * Starts as true so the panel skips the tutorial; a test sets it to false to get the tutorial
     * first.
     */
    var tutorialComplete = true
    private var login: IdLoginDetails? = null
    private var registration: IdPendingRegistration? = null

    /** Keeps the account of [scidToken] and makes it the current one, as a game does on load and bind. */
    private fun keep(email: String?, scidToken: String, remember: Boolean) {
        // The account's id is derived from the token itself, not taken from the caller.
        val account = IdAccount(MetricsCalculator.supercellIdFromScidToken(scidToken) ?: "", email, null, scidToken, null, remember)
        // Replacing any entry with the same id keeps the list free of duplicates. Loading the same
        // token twice leaves one entry, now at the end.
        accountList.removeAll { it.supercellId == account.supercellId }
        accountList += account
        // The kept account becomes current even if it was already in the list.
        current = account
    }

    override fun getConfig(): IdConfiguration = config
    /**
     * Only the current account is cleared; the list keeps the account.
     */
    override fun logOut() { calls += "logOut"; current = null }
    override fun loadAccount(externalId: String?, authenticationToken: String, newAccount: Boolean) {
        calls += "loadAccount"
        keep(externalId, authenticationToken, newAccount)
    }
    override fun bindAccount(externalId: String, authenticationToken: String, nickname: String?, newAccount: Boolean) {
        calls += "bindAccount"
        keep(nickname, authenticationToken, newAccount)
        // Reporting the bind back to the SDK is what completes it, and it happens after keep so
        // current is already set. RefusingGame in LoginFlowTest skips keep and reports a refusal
        // instead.
        accountBound(externalId)
    }
    override fun windowDidDismiss() {}
    override fun setShopItems(products: Array<out IdShopProduct>, donations: Array<out IdShopDonation>, claims: Array<out IdShopClaimInProgress>) {}
    override fun purchasesReceivedNotification(products: Array<out IdShopProduct>) {}
    override fun consumeLink(link: String): Boolean = false
    /**
     * Matches on the account's id alone; the token is not used. Forgetting the current account
     * also clears current.
     */
    override fun forgetAccount(externalId: String, authenticationToken: String?) {
        accountList.removeAll { it.supercellId == externalId }
        if (current?.supercellId == externalId) current = null
    }
    override fun profileInfoReceived(profileInfo: ProfileInfo) { calls += "profileInfoReceived" }
    override fun profileInfoFailed() {}
    override fun setProfile(nickname: String?, avatarString: String?, numericCode: Int) {}
    override fun invitedToPlay(userIds: Array<out String>, gameIds: Array<out String>) {}
    override fun updatePresences(presences: Array<out IdPresence>) {}
    override fun resetPresences(presences: Array<out IdPresence>) {}
    /**
     * Records the changed friends' ids in order, joined by commas, so a test can compare the whole
     * string.
     */
    override fun friendsChanged(friends: Array<out IdFriend>) { calls += "friendsChanged:" + friends.joinToString { it.supercellId.toString() } }
    override fun friends(friends: Array<out IdFriend>) {}
    override fun connectedGames(games: Array<out IdConnectedGame>) {}
    override fun connectedGamesFailed() {}
    override fun inviteToPlayRejected(inviteId: String?, message: String?) {}
    override fun inviteToPlayFailed(userIds: Array<out String>, gameIds: Array<out String>) {}
    override fun setNotificationBadge(show: Boolean, count: Int) {}
    /**
     * Records the avatar string, the size and the byte count. A null image gives "null" for the
     * count.
     */
    override fun avatarImageData(imageData: ByteArray?, width: Int, height: Int, bytesPerRow: Int, avatarString: String?) { calls += "avatarImageData:$avatarString ${width}x$height ${imageData?.size}" }
    override fun claimShopItemResult(productId: String, status: String?, message: String?) {}
    override fun completeClaimShopItemResult(productId: String, status: String?) {}
    override fun isSelfHelpPortalAvailable(): Boolean = false
    override fun openSelfHelpPortal() {}
    override fun backgroundTimeout() {}
    /**
     * Turned off here; LoginFlowTest's GameWithFriends turns it on with its own list.
     */
    override fun isIngameFriendsEnabled(): Boolean = false
    override fun getIngameFriends(): Array<IdIngameFriend> = emptyArray()
    override fun getPendingLogin(): IdLoginDetails? = login
    /**
     * Kept until clearPendingLogin; meanwhile getPendingLogin returns it to the SDK.
     */
    override fun setPendingLoginWithEmail(email: String, newAccount: Boolean) { login = IdLoginDetails(email, newAccount, true) }
    override fun clearPendingLogin() { login = null }
    override fun isWindowOpen(): Boolean = false
    override fun getCurrentAccount(): IdAccount? = current
    /**
     * Returns a fresh array on each call, so an array the SDK holds does not change when the list
     * changes later.
     */
    override fun getAccounts(): Array<IdAccount> = accountList.toTypedArray()
    override fun isTutorialComplete(): Boolean = tutorialComplete
    override fun setTutorialComplete() { tutorialComplete = true }
    override fun getPendingRegistration(): IdPendingRegistration? = registration
    /**
     * Mirrors the pending login: kept until clearPendingRegistration.
     */
    override fun setPendingRegistrationWithEmail(email: String, newAccount: Boolean) { registration = IdPendingRegistration(email, newAccount) }
    override fun clearPendingRegistration() { registration = null }
    override fun isPersonalisedOffersEnabled(): Boolean = false
}
