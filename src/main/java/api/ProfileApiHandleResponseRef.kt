/*
 * Turns the profile API's handleResponse into a standalone function on a fixed receiver.
 */
package api

import org.json.JSONObject

class ProfileApiHandleResponseRef(val receiver: ProfileApi) : (JSONObject) -> JSONObject by receiver::handleResponse
