/*
 * Declares the storage contract the SDK reads and writes; an implementation decides where the data
 * lives.
 */
package com.sellerex.id

/**
 * Where the accounts, the pending login and registration and the tutorial flag are kept. The SDK
 * has its own (app.ui.AccountStorage); a game may hand in another at setup
 * (app.bridge.SupercellIdAccountAdapter).
 */
interface SupercellIdAccountStorage {

    fun getCurrentAccount(): IdAccount?

    fun getAccounts(): Array<IdAccount>

    fun forgetAccount(supercellId: String, email: String?)

    fun isTutorialComplete(): Boolean

    fun setTutorialComplete()

    /**
     * Pending login and pending registration each have a nullable getter, a setter that takes the
     * email and a sent flag, and a clear.
     */
    fun getPendingLogin(): IdLoginDetails?

    fun setPendingLoginWithEmail(email: String, emailSent: Boolean)

    fun clearPendingLogin()

    fun getPendingRegistration(): IdPendingRegistration?

    fun setPendingRegistrationWithEmail(email: String, emailSent: Boolean)

    fun clearPendingRegistration()
}
