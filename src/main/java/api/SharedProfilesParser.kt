/*
 * Parses a batch account lookup into profiles keyed by scid and merges the batches. Each account
 * entry goes through the client's handleResponseData; an entry that throws there, or that has no
 * scid, is skipped. Empty optional text fields become null. ResultMapFunction folds the maps of
 * all batches into one map that keeps insertion order.
 */
package api

import app.account.ProfileImages
import com.sellerex.id.model.IdConnectedSystem
import org.json.JSONObject

/**
 * Reads the reply of `accounts.batchGetByAccountTokens` (its data: `accounts`, one entry per
 * account token, each `{ok, data{scid, email, name?, avatarImage?, imageURL?, connectedSystems?}}`
 * or `{ok:false, error}`) into the profiles of the accounts that answered, by scid, with the games
 * each is connected to. A token that failed (e.g. expired) is left out.
 */
class AccountsParser(private val receiver: ApiClient) : (JSONObject) -> Map<String, SharedProfile> {
    override fun invoke(data: JSONObject): Map<String, SharedProfile> {
        // A reply with no accounts object gives an empty map instead of an error.
        val accounts = data.optJSONObject("accounts") ?: return emptyMap()
        val profiles = LinkedHashMap<String, SharedProfile>()
        // The tokens serve only as keys here; the map is keyed by each profile's own scid.
        for (token in accounts.keys()) {
            val profile = try {
                // Any exception, whether from handleResponseData or from a value that is not an
                // object, drops only that token.
                receiver.handleResponseData(accounts.getJSONObject(token))
            } catch (e: Exception) {
                continue
            }
            // optString gives "" for a missing key, which takeIf turns into a skip; two tokens
            // with the same scid keep the later profile.
            val scid = profile.optString("scid").takeIf { it.isNotEmpty() } ?: continue
            profiles[scid] = SharedProfile(
                scid,
                profile.optString("name").takeIf { it.isNotEmpty() },
                profile.optString("email").takeIf { it.isNotEmpty() },
                ProfileImages.create(
                    profile.optString("avatarImage").takeIf { it.isNotEmpty() },
                    profile.optString("imageURL").takeIf { it.isNotEmpty() }
                ),
                profile.optJSONArray("connectedSystems")?.let { systems ->
                    (0 until systems.length()).mapNotNull { systems.optJSONObject(it)?.let(::IdConnectedSystem) }
                } ?: emptyList()
            )
        }
        return profiles
    }
}

/** Joins the profile maps of all batches into one; a later batch wins for the same scid. */
object ResultMapFunction : (List<Map<String, SharedProfile>>) -> Map<String, SharedProfile> {
    /**
     * The fold starts from an empty LinkedHashMap and putAll overwrites, so batches [{s:A}, {s:B}]
     * map s to B.
     */
    override fun invoke(batches: List<Map<String, SharedProfile>>): Map<String, SharedProfile> =
        batches.fold(LinkedHashMap()) { all, batch -> all.apply { putAll(batch) } }
}
