/*
 * Downloads the manifest over HTTPS with caching off, treating the body as a dot-separated token.
 * The second part is base64url-decoded into JSON, which goes to the locale manager and then to the
 * client's config. The signature is checked only after that.
 */
package app.image

import android.net.TrafficStats
import app.ui.AuthTokenUtils
import com.sellerex.id.SupercellId
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/**
 * Coroutine body of RemoteAssetClient's manifest check: fetches the remote manifest, decodes its
 * payload, hands it to the asset source, applies the config and, if the signature verifies,
 * updates the whitelist.
 */
class ManifestFetcher(
    private val client: RemoteAssetClient,
    private val url: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        TrafficStats.setThreadStatsTag(10000)
        val connection = URL(url).openConnection() as HttpsURLConnection
        connection.useCaches = false
        var responseString = ""
        connection.inputStream.bufferedReader().use {
            responseString = it.readText()
        }
        // A body with fewer than two parts, or a payload that fails to decode or parse, leaves the
        // object null and ends in the exception below.
        val jwtParts = responseString.split('.')
        var responseObject: JSONObject? = null
        try {
            val payload = jwtParts.getOrNull(1)
            if (payload != null) {
                responseObject = JSONObject(AuthTokenUtils.base64UrlDecode(payload))
            }
        } catch (ignored: Exception) {
        }
        responseObject?.let { json ->
            json.toString()
            SupercellId.sharedServices.localeManager.parseRemoteAssets(json)
            // The response's Date header is what the client receives as the version.
            val remoteVersion: String = connection.getHeaderField("Date")
            client.applyConfig(remoteVersion, json)
            var isVerified = false
            // Assets and config are already applied at this point, so a failed signature only
            // skips the whitelist update.
            try {
                client.verifySignature(responseString)
                isVerified = true
            } catch (ignored: Exception) {
            }
            if (isVerified) {
                client.updateWhitelist(json)
            }
        } ?: run {
            throw Exception("Could not parse manifest $responseString")
        }
    }
}
