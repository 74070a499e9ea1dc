/*
 * Starts from a default GlobalState when none exists yet, and returns a copy with scid added to
 * hiddenSharedAccounts.
 */
package app.account.state

import app.account.GlobalState

/** Hides the shared (other game's) account [scid] from the saved-logins list. */
data class HideSharedAccount(val scid: String) : StateReducer<GlobalState>() {
    override fun invoke(value: GlobalState?): GlobalState? {
        val state = value ?: GlobalState()
        return state.copy(hiddenSharedAccounts = state.hiddenSharedAccounts + scid)
    }
}
