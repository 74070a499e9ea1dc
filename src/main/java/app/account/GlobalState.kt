/*
 * Holds the hidden shared accounts, parsed from JSON.
 */
package app.account

import org.json.JSONObject

data class GlobalState (
    val hiddenSharedAccounts: Set<String> = emptySet()
) {
    /**
     * A missing array yields an empty set, non-string entries are skipped, and duplicates
     * collapse.
     */
    constructor(jsonObject : JSONObject) : this(hiddenSharedAccounts =
    jsonObject.optJSONArray("hiddenSharedAccounts")?.let {
        (0 until it.length()).mapNotNull { idx ->
            it.opt(idx) as? String
        }.toSet ()
    } ?: emptySet ()
)

}
