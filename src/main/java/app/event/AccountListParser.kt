package app.event

import com.sellerex.id.IdAccount

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException

/**
 * Parses a JSONArray of account JSON objects into a list of IdAccount instances.
 *
 * Each element in the array is expected to be a JSONObject compatible with IdAccount.
 * Returns an empty list if no valid accounts are found.
 */
internal object AccountListParser {

    fun parseAccounts(array: JSONArray): ArrayList<IdAccount> {
        val accounts = ArrayList<IdAccount>()
        for (index in 0 until array.length()) {
            // Elements that are not JSON objects are skipped.
            array.optJSONObject(index)?.let {
                try {
                    // An element whose constructor throws JSONException is skipped, and the rest
                    // still parse.
                    IdAccount(it)?.run(accounts::add)
                } catch ( exc: JSONException) {
                    exc.localizedMessage
                }
            }
        }
        return accounts
    }
}
