package app.account.state

import app.account.ClientState
import app.api.TransitionUtils

/**
 * Reducer that marks a game as seen: it adds the game to an existing state's seenNewGames, or
 * starts a ClientState holding only that game.
 */
internal data class SawNewGame(val seenGame: String) : StateReducer<ClientState>() {

    override fun invoke(value: ClientState?): ClientState? {
        val state = value as ClientState?
        return if (state != null) {
            state.copy(seenNewGames = state.seenNewGames.plusElement(this.seenGame))
        } else {
            ClientState(seenNewGames = setOf(this.seenGame))
        }
    }
}
