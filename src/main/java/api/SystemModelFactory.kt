/*
 * Constructs a new PublicProfile from each JSON object it is given.
 */
package api

import app.account.PublicProfile
import org.json.JSONObject

object SystemModelFactory : (JSONObject) -> PublicProfile {
  override fun invoke(p1: JSONObject): PublicProfile {
    return PublicProfile(p1)
  }
}
