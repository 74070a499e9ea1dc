/*
 * Turns each JSON object it receives into a new ProfileImageUpload.
 */
package api

import app.account.ProfileImageUpload
import org.json.JSONObject

object ConnectionFactory : (JSONObject) -> ProfileImageUpload {
  override fun invoke(p1: JSONObject): ProfileImageUpload {
    return ProfileImageUpload(p1)
  }
}
