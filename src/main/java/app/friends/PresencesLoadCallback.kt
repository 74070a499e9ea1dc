/*
 * Passes loaded presences to the store through a switch on kind, where only kind 1 acts.
 */
package app.friends

import app.account.state.Presences
import app.account.state.PresencesStore
import app.account.state.ResetTo3
import com.sellerex.id.model.IdSocialAccount

/**
 * The presence store's load callbacks, by kind. Kind 1: the loaded presences (`state.get`) replace
 * the store's, each account's merged with what it had.
 */
class PresencesLoadCallback(val store: PresencesStore, val kind: Int) : (Map<IdSocialAccount, Presences>) -> Unit {
    override fun invoke(presences: Map<IdSocialAccount, Presences>) {
        when (kind) {
            // Every other kind ignores the presences.
            1 -> store.update(ResetTo3(presences))
        }
    }
}
