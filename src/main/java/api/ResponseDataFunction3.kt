package api

import org.json.JSONObject

class ResponseDataFunction3(private val receiver: SupercellIdApi) : (JSONObject) -> JSONObject {
    /**
     * Throws ApiException unless "ok" is true, then returns the "data" object.
     */
    override fun invoke(body: JSONObject): JSONObject =
        ApiClient.handleResponseData(body)
}
