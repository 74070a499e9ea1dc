/*
 * Builds a function value bound to the client's handleResponseData.
 */
package api

import org.json.JSONObject

private fun ResponseDataCopyRef(client: ApiClient): (JSONObject) -> JSONObject = client::handleResponseData
