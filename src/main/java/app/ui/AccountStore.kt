/*
 * Serialises the given accounts into one JSON array string and writes it through the shared
 * storage holder's preferences, under a key that includes the environment.
 */
package app.ui

import android.content.Context
import com.sellerex.id.IdAccount

class AccountStore(
    val context: Context,
    val environment: String
) {

    var accounts: List<IdAccount> = emptyList()

    fun saveAccounts(accounts: List<IdAccount>) {
        val holder: SharedDataStorageHolder = SharedDataStorageHolder.provide(context)
        // Each environment gets its own entry; for example, environment "prod" writes
        // "SCID_prod_accounts".
        val key = "SCID_${environment}_accounts"
        val arr = org.json.JSONArray()
        accounts.forEach { account ->
            arr.put(account.toJsonObject())
        }
        // If the holder has no prefs, the write is skipped without any error.
        holder.prefs?.putString(key, arr.toString())
    }

}
