/*
 * Keeps ID account state for one environment. Accounts and the current account live in memory
 * until persistAccounts writes them as JSON and passes the remember-me accounts to the shared
 * account storage. Pending login, pending registration and tutorial values go straight to
 * persistent storage under environment-prefixed keys.
 */
package app.ui

import android.content.Context
import app.publicprofile.ConnectedSystemComparator
import com.sellerex.id.IdAccount
import com.sellerex.id.IdLoginDetails
import com.sellerex.id.IdPendingRegistration
import com.sellerex.id.SupercellId
import com.sellerex.id.SupercellIdAccountStorage
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AccountStorage(private val context: Context, val environment: String) : SupercellIdAccountStorage {

    companion object {
        /**
         * A remote value is used only when it is present and above zero; a missing, zero or
         * negative value such as -3 falls back to 50.
         */
        fun getMaxStoredAccounts(): Long = SupercellId.getRemoteConfigurationLongOrNull(ConfigKeys.MAX_STORED_ACCOUNTS)?.takeIf { it > 0 }
            ?: 50L

        /** How many accounts are remembered at most. */
        @get:JvmName("maxStoredAccounts")
        val maxStoredAccounts: Long
            get() = getMaxStoredAccounts()
    }

    /**
     * Every stored key is namespaced by environment, so environment "prod" and key "accounts"
     * become "SCID_prod_accounts".
     */
    private val keyPrefix = "SCID_$environment"
    internal var currentAccount: IdAccount? = null
    internal var accounts = emptyMap<String, IdAccount>()

    /**
     * With an empty environment, reads here return null and saveValue skips writes, so such an
     * instance never touches persistent storage.
     */
    private fun loadValue(key: String) = if (environment.isEmpty()) null else {
        PersistentStorageProvider[context].storage?.getString("${keyPrefix}_$key")
    }

    /** Stores a value of this environment; null removes it. */
    fun set(key: String, value: String?) = saveValue(key, value)

    /** A stored value of this environment, or null (the session reads accounts back with it). */
    fun getString(key: String): String? = loadValue(key)

    private fun saveValue(key: String, value: String?) {
        if (environment.isEmpty()) return
        PersistentStorageProvider[context].storage?.putString("${keyPrefix}_$key", value)
    }

    internal fun persistAccounts() {
        saveValue("currentAccount", currentAccount?.toJsonObject().toString())
        saveValue("accounts", accounts.values.fold(JSONArray()) { jsonArray,
                                                                  account -> jsonArray.put(account.toJsonObject()) }.toString())
        SupercellId.sharedServices.sharedAccountStorage.saveAccounts(accounts.values.filter { it.rememberMe })
    }

    /**
     * Only the in-memory map changes: a persistent account is added or replaces the entry with the
     * same ID, otherwise that ID is removed; nothing is written until persistAccounts runs.
     */
    internal fun updateAccounts(isPersistent: Boolean, account: IdAccount) {
        accounts = if (isPersistent) {
            accounts + (account.supercellId to account)
        } else {
            accounts - account.supercellId
        }
    }

    /**
     * An unknown ID changes nothing in memory but still rewrites the stored values through
     * persistAccounts.
     */
    override fun forgetAccount(supercellId: String, extra: String?) {
        if (supercellId in accounts) {
            accounts = accounts - supercellId
        }
        if (currentAccount?.supercellId == supercellId) {
            currentAccount = null
        }
        persistAccounts()
    }

    /**
     * Each call builds a fresh sorted array rather than exposing the map.
     */
    override fun getAccounts() = accounts.values.sortedWith(ConnectedSystemComparator(1)).toTypedArray()

    override fun getCurrentAccount() = currentAccount

    /**
     * Stored JSON that fails to parse is returned as null, the same as no pending login.
     */
    override fun getPendingLogin() = loadValue("pendingLogin")?.let {
        try {
            IdLoginDetails(JSONObject(it))
        } catch (e: JSONException) {
            null
        }
    }

    override fun getPendingRegistration() = loadValue("pendingRegistration")?.let {
        try {
            IdPendingRegistration(JSONObject(it))
        } catch (e: JSONException) {
            null
        }
    }

    override fun isTutorialComplete() = loadValue("tutorialComplete") == "true"

    override fun clearPendingLogin() = saveValue("pendingLogin", null)

    override fun clearPendingRegistration() = saveValue("pendingRegistration", null)

    override fun setPendingLoginWithEmail(email: String, emailSent: Boolean) {
        saveValue("pendingLogin", IdLoginDetails(email, emailSent, true).toJSONObject().toString())
    }

    override fun setPendingRegistrationWithEmail(email: String, emailSent: Boolean) {
        saveValue("pendingRegistration", IdPendingRegistration(email, emailSent).toJSONObject().toString())
    }

    override fun setTutorialComplete() = saveValue("tutorialComplete", "true")
}
