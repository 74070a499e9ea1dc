/*
 * Writes the GlobalState to the "GlobalState" preferences file as an object with a
 * hiddenSharedAccounts array, under the "data" key that LoadGlobalState reads.
 */
package app.account.state

import android.util.Log
import app.account.GlobalState
import org.json.JSONArray
import org.json.JSONObject

internal class SaveGlobalState(val store: GlobalStateStore, val state: GlobalState) : () -> Int {

    override fun invoke(): Int {
        val edit = this.store.context.getSharedPreferences("GlobalState", 0).edit()
        val json = JSONObject()
        val array = JSONArray()
        for (account in this.state.hiddenSharedAccounts) {
            array.put(account)
        }
        json.put("hiddenSharedAccounts", array)
        edit.putString("data", json.toString())
        // apply commits asynchronously, so a read right after this may not yet see the write on
        // disk.
        edit.apply()
        return Log.d("GlobalStateStorage", "saved to persistent storage")
    }
}
