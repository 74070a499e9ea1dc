/*
 * Exposes the client's handleResponseData method as a plain JSON-to-JSON function bound to one
 * receiver.
 */
package api

import org.json.JSONObject

class AccountClientHandleResponseDataRef(val receiver: AccountClient) : (JSONObject) -> JSONObject by receiver::handleResponseData
