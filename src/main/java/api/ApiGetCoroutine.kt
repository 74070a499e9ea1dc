/*
 * Runs an HTTPS GET on the client's base URL and passes the parsed JSON body to a callback,
 * returning the callback's result. The body is read and the callback run in an awaited child
 * coroutine. On cancellation a flag is set and the exception is rethrown. The connection is
 * disconnected in every case once opened.
 */
package api

import android.net.TrafficStats
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.json.JSONObject
import java.io.IOException
import java.net.URL
import java.util.concurrent.CancellationException
import javax.net.ssl.HttpsURLConnection

//SOURCE_BEGIN
suspend fun <T> ApiClient.ApiGetCoroutine(path: String, callback: (f: JSONObject) -> T): T = coroutineScope {
    TrafficStats.setThreadStatsTag(10000)

    // Slashes are trimmed from both ends of the path, so "/me/" and "me" both give "$baseUrl/me".
    val connection = URL("$baseUrl/${path.trim('/')}").query.let {
        URL("$baseUrl/${path.trim('/')}").openConnection() as? HttpsURLConnection ?: throw IOException("Cannot open connection")
    }

    // Set once the caller is cancelled, so the running request can tell
    var cancelRequest = false
    try {
        async {
            val response = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
            if (cancelRequest) throw CancellationException()
            callback(response)
        }.await()
    } catch (call: CancellationException) {
        cancelRequest = true
        throw call
    } finally {
        connection.disconnect()
    }
}
//SOURCE_END
