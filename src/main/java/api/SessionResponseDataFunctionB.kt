package api

import org.json.JSONObject

class SessionResponseDataFunctionB(private val receiver: ProfileApi) : (JSONObject) -> JSONObject {
    /**
     * Returns "data" once "ok" is true; otherwise ApiException is thrown.
     */
    override fun invoke(body: JSONObject): JSONObject =
        ApiClient.handleResponseData(body)
}
