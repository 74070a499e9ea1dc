/*
 * Constructs a new IdLoginValidateResponse directly from whatever JSON object it is given.
 */
package api

import app.account.IdLoginValidateResponse
import org.json.JSONObject

object StatusModelFactory : (JSONObject) -> IdLoginValidateResponse {
  override fun invoke(p1: JSONObject): IdLoginValidateResponse {
    return IdLoginValidateResponse(p1)
  }
}
