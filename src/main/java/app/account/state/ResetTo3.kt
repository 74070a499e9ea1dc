/*
 * Replaces a presence map with the given one, merging each account's old and new presences through
 * PresenceStatus.mergePresenceMaps.
 */
package app.account.state

import app.account.PresenceStatus
import com.sellerex.id.model.IdSocialAccount

data class ResetTo3(val presences: Map<IdSocialAccount, Presences>) : (Map<IdSocialAccount, Presences>?) -> Map<IdSocialAccount, Presences> {

    override fun invoke(source: Map<IdSocialAccount, Presences>?): Map<IdSocialAccount, Presences> {
        // Accounts that exist only in the old map are collected here and removed at the end, so
        // the result's keys match the given map's keys.
        val mutableSet = source?.keys?.minus(presences.keys) ?: emptySet()
        val source2 = source ?: emptyMap()
        val newPresences = presences.map { entry ->
            val x = source?.get(entry.key)
            entry.key to PresenceStatus.mergePresenceMaps(x, entry.value)
        }.toMap()
        return (source2 + newPresences).toMutableMap().apply {
            this.keys.removeAll(mutableSet)
        }
    }

    override fun toString(): String = "ResetTo(presences=$presences)"
}
