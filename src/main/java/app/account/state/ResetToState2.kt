package app.account.state

import app.ui.RemoteConfiguration

/**
 * Replaces the RemoteConfiguration outright; null clears it, as
 * ConfigurationStore.clearConfiguration does.
 */
data class ResetToState2(val state: RemoteConfiguration?) : Transform<RemoteConfiguration> {

    override fun invoke(value: RemoteConfiguration?): RemoteConfiguration? {
        return state
    }

    override fun toString(): String = "ResetTo(state=$state)"
}
