/*
 * Builds a new IdProfile from each JSON object passed in.
 */
package api

import com.sellerex.id.model.IdProfile
import org.json.JSONObject

object ProfileFactory : (JSONObject) -> IdProfile {
  override fun invoke(p1: JSONObject): IdProfile {
    return IdProfile(p1)
  }
}
