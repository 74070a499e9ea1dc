package app.account.state

import app.account.GlobalState
import org.json.JSONException
import org.json.JSONObject

internal class LoadGlobalState(val store: GlobalStateStore) : () -> Unit {

    override fun invoke() {
        val sharedPreferences = this.store.context.getSharedPreferences("GlobalState", 0)
        // Missing or unparsable data falls back to an empty GlobalState, so the store always gets a
        // non-null state.
        val state: GlobalState = sharedPreferences?.getString("data", null)?.let { string ->
            try {
                GlobalState(JSONObject(string))
            } catch (e: JSONException) {
                null
            }
        } ?: GlobalState()
        this.store.update(ResetToGlobalState(state))
    }
}
