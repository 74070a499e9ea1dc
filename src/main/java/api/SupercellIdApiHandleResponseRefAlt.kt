/*
 * Exposes handleResponse on a fixed API receiver as a JSON-to-JSON function.
 */
package api

import org.json.JSONObject

class SupercellIdApiHandleResponseRefAlt(val receiver: SupercellIdApi) : (JSONObject) -> JSONObject by receiver::handleResponse
