package api

import org.json.JSONObject

class AccountResponseDataFunction(private val receiver: NotificationAckRequest) : (JSONObject) -> JSONObject {
    /**
     * Unwraps "data" after checking "ok"; a false "ok" throws ApiException.
     */
    override fun invoke(body: JSONObject): JSONObject =   
        ApiClient.handleResponseData(body)
}
