package app.account.state

import app.account.GlobalState

internal data class ResetToGlobalState(val state: GlobalState?) : StateReducer() {

    /**
     * Discards the current global state and returns the given one, even null.
     */
    override fun invoke(value: Any?): Any? {
        value as GlobalState?
        return state
    }

    override fun toString(): String = "ResetTo(state=$state)"
}
