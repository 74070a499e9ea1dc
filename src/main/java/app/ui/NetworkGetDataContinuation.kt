/*
 * Opens an HTTPS connection to the URL with caching as requested and tags the thread's traffic. It
 * then passes the response stream to block and closes the stream afterwards.
 */
package app.ui

import android.net.TrafficStats
import java.io.InputStream
import java.net.URL
import javax.net.ssl.HttpsURLConnection

fun <T> getData(url: String, useCaches: Boolean, block: (InputStream) -> T?): T? {
    TrafficStats.setThreadStatsTag(10000)
    val connection = (URL(url).openConnection() as HttpsURLConnection).apply {
        setUseCaches(useCaches)
    }
    return connection.inputStream.use(block)
}
