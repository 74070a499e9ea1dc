/*
 * Wraps each login validation JSON object in a new IdLoginValidateResponse.
 */
package api

import app.account.IdLoginValidateResponse
import org.json.JSONObject

object OpConstructorRef : Function1<JSONObject, IdLoginValidateResponse> {
    override fun invoke(p1: JSONObject): IdLoginValidateResponse {
        return IdLoginValidateResponse(p1)
    }
}
