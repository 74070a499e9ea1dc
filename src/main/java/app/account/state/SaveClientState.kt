/*
 * Writes a ClientState as JSON into the "ClientState" preferences file under the session's
 * donationId, so each id keeps its own entry.
 */
package app.account.state

import android.util.Log
import app.account.ClientState
import org.json.JSONArray
import org.json.JSONObject

internal class SaveClientState(val store: DonationSession, val state: ClientState) : () -> Int {

    override fun invoke(): Int {
        val edit = this.store.context.getSharedPreferences("ClientState", 0).edit()
        val json = JSONObject()
        val friends = JSONArray()
        // Each set becomes a JSON array, so seenNewGames {"a","b"} is stored as
        // "seenNewGames":["a","b"].
        for (friend in this.state.seenInGameFriends) {
            friends.put(friend)
        }
        json.put("seenInGameFriends", friends)
        val games = JSONArray()
        for (game in this.state.seenNewGames) {
            games.put(game)
        }
        json.put("seenNewGames", games)
        edit.putString(this.store.donationId, json.toString())
        edit.apply()
        // Returns Log.d's result, the number of bytes logged, only as invoke's value.
        return Log.d("ClientStateStorage", "saved to persistent storage " + this.store.donationId)
    }
}
