/*
 * Parser that turns each JSON response into a ProfileImageStatus2 through its constructor.
 */
package api

import app.account.ProfileImageStatus2
import org.json.JSONObject

object ResponseParser : (JSONObject) -> ProfileImageStatus2 {
  override fun invoke(json: JSONObject): ProfileImageStatus2 {
    return ProfileImageStatus2(json)
  }
}
