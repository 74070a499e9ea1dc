package api

import app.ui.AsyncUtils
import app.ui.CoroutineUtils
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import org.json.JSONObject

/**
 * Base for HTTP clients; the constructor stores url and token via initialize().
 */
abstract class ApiClient(url: String, token: String?) {
    var baseUrl: String? = null
    var token: String? = null

    init {
        initialize(url, token)
    }
    
    fun initialize(url: String, token: String?) {
        // Trailing slashes are trimmed, so "api//" becomes "api".
        this.baseUrl = url.trimEnd('/')
        this.token = token
    }
    
    fun getState(decode: PresenceParser): Deferred<*> {
        // Runs in GlobalScope on the IO dispatcher, so only cancelling the returned Deferred stops
        // it.
        val call = CoroutineUtils.async(
            GlobalScope,
            Dispatchers.IO,
            ApiGetCoroutine(this, "state.get", decode, null),
            2
        )
        AsyncUtils.onFailUi(call, ForgetAccountOnError)
        AsyncUtils.launchOnSuccess(
            call,
            CallbackFunction.LOG_ERRORS
        )
        return call
    }

    fun request(
        path: String,
        query: Map<String, String>? = null,
        body: String? = null
    ): Deferred<*> {
        val call = CoroutineUtils.async(
            GlobalScope,
            Dispatchers.IO,
            PostCoroutine(
                this,
                path,
                body,
                query,
                null
            ),
            2
        )
        AsyncUtils.onFailUi(call, CallbackLambda.FORGET_ACCOUNT)
        AsyncUtils.launchOnSuccess(
            call,
            ExceptionLogFunction
        )
        return call
    }
    
    companion object {
        var logTag: String? = null

        fun checkOk(data: JSONObject) {
            // A missing or non-boolean "ok" makes getBoolean throw JSONException rather than
            // ApiException.
            if (!data.getBoolean("ok")) {
                throw ApiException(
                    data.optString("error", "generic")
                )
            }
        }

        fun handleResponseData(data: JSONObject): JSONObject {
            checkOk(data)
            // Throws JSONException if "data" is absent or not an object.
            return data.getJSONObject("data")
        }
    }
}
