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
            block = ChangeEmailBase(this, "state.get", decode)
        )
        AsyncUtils.onFailUi(call, ForgetAccountOnError)
        AsyncUtils.onFailUi(
            call,
            CallbackFunction.LOG_ERRORS::invoke
        )
        return call
    }

    fun request(
        path: String,
        query: Map<String, String?>? = null,
        body: String? = null
    ): Deferred<JSONObject> {
        val call = CoroutineUtils.async(
            GlobalScope,
            Dispatchers.IO,
            block = PostCoroutine(
                this,
                path,
                body,
                query,
            )
        )
        AsyncUtils.onFailUi(call, CallbackLambda.FORGET_ACCOUNT::handleError)
        AsyncUtils.onFailUi(
            call,
            ExceptionLogFunction
        )
        return call
    }
    
    /** The session client's tokens: the account's SCID token (the bearer) and the game's account token. */
    val scidToken: String? get() = token
    val appAccountToken: String?
        get() = com.sellerex.id.SupercellId.sharedServices.configuration.gameAccountToken.takeIf { it.isNotEmpty() }

    /** Throws ApiException unless "ok" is true (see the companion's checkOk). */
    fun checkOk(data: JSONObject) = Companion.checkOk(data)

    /** Throws ApiException unless "ok" is true, then returns the whole response. */
    fun handleResponse(data: JSONObject): JSONObject {
        checkOk(data)
        return data
    }

    /** Throws ApiException unless "ok" is true, then returns its "data" object. */
    fun handleResponseData(data: JSONObject): JSONObject = Companion.handleResponseData(data)

    /**
     * Points the client at [url] with [token], as `initialize` does; the session calls this when
     * the configuration or the account changes.
     */
    fun request(url: String, token: String?) = initialize(url, token)

    /** A form POST of [path] with [params]; [token] overrides the client's token ("" sends none). */
    fun post(path: String, params: Map<String, String?>?, token: String?): Deferred<JSONObject> = request(path, params, token)

    companion object {
        var logTag: String? = null

        /** [client]'s request of [path] with no parameters, in the static form the stores call. */
        fun request(client: ApiClient, path: String): Deferred<JSONObject> = client.request(path)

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
