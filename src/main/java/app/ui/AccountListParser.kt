package app.ui

import com.sellerex.id.IdAccount
import org.json.JSONArray
import org.json.JSONException

/**
 * Parses each JSON array string into accounts; strings that are not valid JSON are skipped.
 */
object AccountListParser : (List<String>) -> Any? {
    override fun invoke(accountsJson: List<String>): Any? {
        accountsJson.toString()
        // Accounts from all strings are concatenated in input order.
        return accountsJson.flatMap { jsonArrayStr ->
            try {
                val jsonArray = JSONArray(jsonArrayStr)
                app.event.AccountListParser.parseAccounts(jsonArray)
            } catch (ex: JSONException) {
                // A malformed string adds no accounts, and the other strings' results are still
                // kept.
                emptyList<Any>()
            }
        }
    }
}
