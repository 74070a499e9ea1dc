/*
 * Exposes handleResponseData of the given profile API as a JSON-to-JSON function.
 */
package api

import org.json.JSONObject

class ProfileApiHandleResponseDataRef(val receiver: ProfileApi) : (JSONObject) -> JSONObject by receiver::handleResponseData
