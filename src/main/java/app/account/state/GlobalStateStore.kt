package app.account.state

import android.content.Context
import app.account.GlobalState
import app.ui.AsyncUtils

/**
 * Observable GlobalState that starts empty and is filled by a background LoadGlobalState; later
 * changes between two non-null states are written back by SaveGlobalState.
 */
internal class GlobalStateStore(val context: Context) : ObservableState<GlobalState>() {

    init {
        AsyncUtils.launchAsync(LoadGlobalState(this))
    }

    override fun onValueChanged(oldValue: GlobalState?, newValue: GlobalState?) {
        if (oldValue != null && newValue != null && oldValue != newValue) {
            AsyncUtils.launchAsync(SaveGlobalState(this, newValue))
        }
    }
}
