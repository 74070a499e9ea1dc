/*
 * Static helpers callable from Java: one turns an image load callback into a deferred result, two
 * forward errors to an optional shared logger, and two decode the base64url middle segment of a
 * dot-separated token into JSON.
 */
package app.ui

import android.graphics.drawable.Drawable
import android.util.Base64
import app.image.LocalAssetManager
import app.shadow.DrawableResultCallback
import kotlinx.coroutines.CompletableDeferred
import logging.ErrorLogger
import org.json.JSONObject

object AuthTokenUtils {
    @JvmField
    var logger: ErrorLogger? = null

    @JvmStatic
    fun requestDeferred(localAssetManager: LocalAssetManager, url: String): CompletableDeferred<Drawable?> =
        CompletableDeferred<Drawable?>().apply {
            // The deferred completes with whatever drawable the callback delivers, null included,
            // and ignores the callback's second argument.
            localAssetManager.loadImage(url) { drawable, _ -> complete(drawable) }
        }

    @JvmStatic
    fun logError(tag: String, msg: String, exception: Exception?) {
        logger?.logException(tag, msg, exception)
    }

    @JvmStatic
    fun logThrowable(tag: String, msg: String, tr: Throwable) {
        logger?.logThrowable(tag, msg, tr)
    }

    @JvmStatic
    fun decodePayload(token: String): JSONObject? {
        return try {
            // For "a.b.c" this picks "b"; a token with no dot returns null.
            val base64Url = token.split('.').getOrNull(1) ?: return null

            JSONObject(base64UrlDecode(base64Url))
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun base64UrlDecode(base64Url: String): String =
        String(Base64.decode(base64Url, Base64.URL_SAFE), Charsets.UTF_8)
}
