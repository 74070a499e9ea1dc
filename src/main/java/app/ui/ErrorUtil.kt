/*
 * Turns exceptions into NormalizedError sets of localization keys and caches a shared
 * ViewInflaterChain. HTTP status failures get fixed server keys. Other failures go through
 * createError, which logs an analytics event and uses an error's own keys only if its heading
 * string exists.
 */
package app.ui

import api.ApiException
import api.HttpStatusException
import app.analytics.Analytics
import app.inflater.FactoryConfig
import app.inflater.ViewInflaterChain
import com.sellerex.id.SupercellId
import com.sellerex.id.util.NormalizedError

object ErrorUtil {
    @JvmStatic
    fun toNormalizedError(exception: Exception): NormalizedError {
        return if (exception is HttpStatusException) {
            // Status 503, for example, gives the pair error_code to "503" and the last value
            // "server_503".
            NormalizedError(
                "api_error_server_heading",
                "api_error_server_description",
                "api_error_server_btn",
                "error_code" to exception.statusCode.toString(),
                "server_${exception.statusCode}"
            )
        } else if (exception is ApiException) {
            createError(exception.error)
        } else {
            createError("generic")
        }
    }

    @JvmStatic
    fun getSharedConfig(): ViewInflaterChain {
        // The chain is built on the first call and kept in ViewInflaterChain.sharedInstance for
        // later calls.
        var instance = ViewInflaterChain.sharedInstance
        if (instance == null) {
            val config = FactoryConfig()
            instance = ViewInflaterChain(config.factories.toList(), config.allowOverride, config.allowCache)
            ViewInflaterChain.sharedInstance = instance
        }
        return instance
    }

    @JvmStatic
    fun createError(error: String): NormalizedError {
        val analyticsKey = if (error.isBlank()) "generic" else error
        Analytics.logEvent(SupercellId.sharedServices.sessionCache, "Error", analyticsKey, null, 28)
        // Fall back to the generic texts when no localization exists for this error
        val errorKey = if (SupercellId.sharedServices.localeManager.getString("api_error_${analyticsKey}_heading") != null)
            analyticsKey
        else
            "generic"

        // The last field keeps analyticsKey even after the keys fell back, so "quota" with no
        // heading string gives api_error_generic_* keys but a last value of "quota".
        return NormalizedError(
            "api_error_${errorKey}_heading",
            "api_error_${errorKey}_description",
            "api_error_${errorKey}_btn",
            null,
            analyticsKey
        )
    }
}
