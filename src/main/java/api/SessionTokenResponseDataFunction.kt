package api

import org.json.JSONObject

class SessionTokenResponseDataFunction(private val receiver: ProfileApi) : (JSONObject) -> JSONObject {
    /**
     * Returns "data" only after "ok" is true; otherwise ApiException is thrown.
     */
    override fun invoke(body: JSONObject): JSONObject =
        ApiClient.handleResponseData(body)
}
