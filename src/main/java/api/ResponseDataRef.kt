/*
 * Builds a function value bound to the client's handleResponseData.
 */
package api

import org.json.JSONObject

private fun ResponseDataRef(client: ApiClient): (JSONObject) -> JSONObject = client::handleResponseData
