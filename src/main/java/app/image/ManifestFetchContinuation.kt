/*
 * Downloads the signed remote manifest over HTTPS and completes a deferred with whether new
 * content was applied. A 304 reply completes it with false. Otherwise the signature check and the
 * payload parse run independently. A parsed payload is saved through the shared manifest loader,
 * its configuration is applied with the reply's Date header, and its whitelist is applied only
 * after a passing check; the deferred then completes with true. An unparsable payload completes
 * the deferred exceptionally and also throws that exception.
 */
package app.image

import android.net.TrafficStats
import app.ui.AuthTokenUtils
import com.sellerex.id.SupercellId
import kotlinx.coroutines.CompletableDeferred
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection

internal class ManifestFetchContinuation(
    private val manifest: RemoteManifest,
    private val manifestUrl: String,
    private val ifModifiedSince: String?,
    private val result: CompletableDeferred<Boolean>
) {
    suspend fun invoke() {
        // Tags this thread's network traffic for TrafficStats accounting.
        TrafficStats.setThreadStatsTag(10000)
        val connection = (URL(manifestUrl).openConnection() as HttpsURLConnection).apply {
            this@ManifestFetchContinuation.ifModifiedSince?.let { setRequestProperty("If-Modified-Since", it) }
            // Disables the connection's HTTP cache, so each call reaches the server.
            useCaches = false
        }
        val content = connection.inputStream.bufferedReader().use { it.readText() }
        connection.responseCode
        if (connection.responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
            result.complete(false)
        } else {
            var valid = false
            try {
                // valid becomes true only when verifySignature returns without throwing.
                manifest.verifySignature(content).also { valid = true }
            } catch (e: Exception) {
                // An unverified manifest is still used, only without its whitelist.
            }
            var jwt: JSONObject? = null
            try {
                // The payload is the second dot-separated segment, Base64url-decoded and parsed as
                // JSON; a missing segment or any decode or parse error leaves jwt null.
                jwt = content.split('.').getOrNull(1)?.let {
                    JSONObject(AuthTokenUtils.base64UrlDecode(it))
                }
            } catch (e: Exception) {
            }
            if (jwt != null) {
                jwt.toString()
                SupercellId.sharedServices.assetManifestLoader.saveManifest(jwt!!)
                val remoteVersion: String = connection.getHeaderField("Date")
                manifest.applyConfig(remoteVersion, jwt!!)
                // The whitelist is only taken from a manifest whose signature was verified.
                if (valid) manifest.updateWhitelist(jwt!!)
                result.complete(true)
            } else {
                val ex = Exception("Could not parse manifest $content")
                result.completeExceptionally(ex)
                // The exception goes both to the deferred and to this function's caller.
                throw ex
            }
        }
    }
}
