/*
 * Builds a map from scid to SharedProfile for the requested accounts. It combines in-memory cache
 * entries with profiles parsed from JSON stored in the IdProfiles preferences.
 */
package app.account.state

import app.account.ProfileImages
import android.content.Context
import app.collections.concat
import api.SharedProfile
import com.sellerex.id.model.IdProfile
import com.sellerex.id.model.ProfileImage
import org.json.JSONException
import org.json.JSONObject

internal class LoadStoredProfiles(
    private val context: Context,
    private val accounts: List<String>,
) : () -> Map<String, SharedProfile> {
    override fun invoke(): Map<String, SharedProfile> {
        val prefs = context.getSharedPreferences("IdProfiles", Context.MODE_PRIVATE)

        val stored = prefs?.run {
            accounts.mapNotNull { account ->
                getString(account, null)?.let {
                    try {
                        // Skips an entry whose account has no scid or whose JSON fails to parse,
                        // so one bad record does not fail the whole load.
                        IdProfile(JSONObject(it)).run { SharedProfile(this.account.scid ?: return@mapNotNull null, name, identifier, ProfileImages.create(avatarImage, imageUrl), connectedSystems) }
                    } catch (e: JSONException) {
                        null
                    }
                }
            }
        } ?: emptyList()

        // The cache is looked up by account but the result is keyed by scid. If both sources give
        // the same scid, associateBy keeps the one later in the combined list.
        return ProfileRepository.profileCache.let { cache ->
            accounts.mapNotNull { account -> cache[account] }
        }.concat(stored).associateBy(SharedProfile::scid)
    }
}
