/*
 * Starts from a default ClientState when none exists and returns a copy whose seenInGameFriends
 * also holds appAccounts.
 */
package app.account.state

import app.account.ClientState

/** Adds these in-game friends' app accounts to those the player has already seen. */
internal data class MarkSawIngameFriends(val appAccounts: Collection<String>) : StateReducer<ClientState>() {

    override fun invoke(value: ClientState?): ClientState? {
        val state = value ?: ClientState()
        return state.copy(seenInGameFriends = state.seenInGameFriends + appAccounts)
    }
}
