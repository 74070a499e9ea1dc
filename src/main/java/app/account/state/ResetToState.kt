/*
 * Ignores the current value and returns the given state, so a null state clears the client state.
 */
package app.account.state

import app.account.ClientState

/** Replaces the client state with [state], whatever it was. */
internal data class ResetToState(val state: ClientState?) : StateReducer<ClientState>() {
    override fun invoke(value: ClientState?): ClientState? = state
}
