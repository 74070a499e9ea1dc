/*
 * Binds handleResponseData of one API instance as a JSON-to-JSON function.
 */
package api

import org.json.JSONObject

class SupercellIdApiHandleResponseDataRef(val receiver: SupercellIdApi) : (JSONObject) -> JSONObject by receiver::handleResponseData
