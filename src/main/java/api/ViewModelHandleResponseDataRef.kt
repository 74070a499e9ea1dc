package api

import org.json.JSONObject

/**
 * Exposes the view model's handleResponseData, bound to one receiver, as a JSON-to-JSON function.
 */
class ViewModelHandleResponseDataRef(val receiver: ViewModel) : (JSONObject) -> JSONObject by receiver::handleResponseData
