/*
 * Maps a JSON object to PublicProfile by passing it to that constructor.
 */
package api

import app.account.PublicProfile
import org.json.JSONObject

object JsonToPresenceFunction : (JSONObject) -> PublicProfile {
    override fun invoke(it: JSONObject) = PublicProfile(it)
}
