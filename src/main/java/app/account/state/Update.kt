/*
 * Applies added and removed presences to a presence map. Added entries are merged with existing
 * ones, then removed accounts are dropped.
 */
package app.account.state

import app.account.PresenceStatus
import com.sellerex.id.model.IdSocialAccount

data class Update(
        val added: Map<IdSocialAccount, @JvmSuppressWildcards Presences>,
        val removed: List<IdSocialAccount>
) : (Map<IdSocialAccount, @JvmSuppressWildcards Presences>?) -> Map<IdSocialAccount, @JvmSuppressWildcards Presences>? {

    override fun invoke(source: Map<IdSocialAccount, Presences>?): Map<IdSocialAccount, Presences>? {
        var newPresences = source
        if (added.isNotEmpty()) {
            // A null map becomes empty only when there is something to add, so with nothing added
            // a null source stays null.
            newPresences = newPresences ?: emptyMap()
            newPresences += added.map { entry ->
                val x = source?.get(entry.key)
                entry.key to PresenceStatus.mergePresenceMaps(x, entry.value)
            }.toMap()
        }

        // Remove the accounts from the store
        newPresences = newPresences?.toMutableMap()?.apply {
            // Removal runs after merging, so an account that is both added and removed ends up
            // absent.
            this.keys.removeAll(removed)
        }

        return newPresences
    }
}
