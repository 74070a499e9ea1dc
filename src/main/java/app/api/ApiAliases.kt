package app.api

import api.ApiClient
import kotlinx.coroutines.Deferred
import org.json.JSONObject

/** The transport's names as the profile selector imports them from this package. */
typealias ResponseDataHandler = api.ResponseDataHandler

/** See api.request: the `$default` form of ApiClient.request. */
fun request(client: ApiClient, path: String, params: Map<String, String?>?, defaults: Int): Deferred<JSONObject> =
    api.request(client, path, params, defaults)
