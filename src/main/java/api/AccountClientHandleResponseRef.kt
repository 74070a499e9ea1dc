/*
 * Wraps the client's bound handleResponse method as a reusable JSON-to-JSON function object.
 */
package api

import org.json.JSONObject

class AccountClientHandleResponseRef(val receiver: AccountClient) : (JSONObject) -> JSONObject by receiver::handleResponse
