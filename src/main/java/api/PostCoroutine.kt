/*
 * Runs one POST as a suspend function value. It builds the URL, hands the connection to
 * postRequest inside a child async and awaits the JSON. A shared flag lets postRequest report a
 * failure caused by cancellation as a CancellationException.
 */
package api

import android.net.TrafficStats
import app.ui.CoroutineBuilders
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.io.IOException
import java.net.URL
import java.util.concurrent.CancellationException
import javax.net.ssl.HttpsURLConnection

class PostCoroutine(
    val client: ApiClient,
    val path: String,
    val token: String?,
    val params: Map<String, String?>?
) : suspend (CoroutineScope) -> JSONObject {
    override suspend fun invoke(scope: CoroutineScope): JSONObject {

        TrafficStats.setThreadStatsTag(10_000)
        // Leading slashes in path are dropped, so path "//a/b" on base "x" gives "x/a/b".
        val pathUrl = client.baseUrl + "/" + path.trimStart('/')
        val url = URL(pathUrl)
        // A connection that is not HTTPS fails the safe cast and is reported as an IOException.
        val connection = (url.openConnection() as? HttpsURLConnection) ?: throw IOException("Cannot open connection")
        val cancelledFlag = Ref.BooleanRef()
        try {
            val deferred = CoroutineBuilders.async(scope) { postRequest(connection, cancelledFlag) }
            return deferred.await()
        } catch (exception: CancellationException) {
            cancelledFlag.element = true
            throw exception
        } finally {
            // This runs on success, on failure and on cancellation, so the connection is always
            // released.
            connection.disconnect()
        }
    }
}
