package app.account.state

import app.account.GlobalState

/**
 * Reducer that replaces the GlobalState with the given one; LoadGlobalState uses it to install the
 * loaded state.
 */
internal data class ResetToGlobalState(val state: GlobalState?) : StateReducer<GlobalState>() {

    override fun invoke(value: GlobalState?): GlobalState? {
        value as GlobalState?
        return state
    }

    override fun toString(): String = "ResetTo(state=$state)"
}
