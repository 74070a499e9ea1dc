/*
 * Exposes one API instance's handleResponse as a JSON-to-JSON callback.
 */
package api

import org.json.JSONObject

class SupercellIdApiHandleResponseRef(val receiver: SupercellIdApi) : (JSONObject) -> JSONObject by receiver::handleResponse
