/*
 * Maps a JSON object to ProfileImageStatus by passing it to that constructor.
 */
package api

import app.account.ProfileImageStatus
import org.json.JSONObject

object JsonToAccountFunction : (JSONObject) -> ProfileImageStatus {
    override fun invoke(it: JSONObject) = ProfileImageStatus(it)
}
