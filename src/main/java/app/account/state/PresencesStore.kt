/*
 * Observable store of presences per social account, filled by an asynchronous fetch and changed
 * one account at a time through Update transforms.
 */
package app.account.state

import api.ProfileResultMapper
import app.friends.PresencesLoadCallback
import app.ui.AsyncUtils
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdSocialAccount

class PresencesStore : ObservableState<Map<IdSocialAccount, Presences>>() {

    fun loadPresences() {
        AsyncUtils.launchWithFallback(SupercellId.sharedServices.presenceApi.fetchPresences(), PresencesLoadCallback(this, 1), ProfileResultMapper.ERROR_MAPPER::invoke, null)
    }

    fun updatePresence(account: IdSocialAccount, presences: Presences?) {
        // A null presences value removes the account instead of adding it, so each call adds or
        // removes but never both.
        val presences2 = if (presences != null) mapOf(Pair(account, presences)) else emptyMap()
        val removed = if (presences == null) listOf(account) else emptyList()
        update(Update(presences2, removed))
    }
}
