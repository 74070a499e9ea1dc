// Stands in for the backend's HTTPS front door and the CDN host (app/ui/ApiUrls.kt): one HTTPS
// server on loopback that routes /api/... to Backend, /assets/... and uploaded images to Cdn, and
// starts the websocket host (StandInSocket) on the next port. The client is pointed at it with
// -Dsellerex.backend=<baseUrl> (ApiUrls.BACKEND_PROPERTY); main() prints that setting.
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.URLDecoder
import java.security.KeyStore
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import org.json.JSONObject

/** A reply: a status, a content type and the body. */
class Reply(val status: Int, val contentType: String, val body: ByteArray, val headers: Map<String, String> = emptyMap()) {
    companion object {
        fun json(status: Int, json: JSONObject) = Reply(status, "application/json; charset=utf-8", json.toString().toByteArray())
        fun notFound() = Reply(404, "text/plain", "not found".toByteArray())
    }
}

/** The server's log; PINs are written here, where a tester reads them. */
class StandInLog {
    val lines: MutableList<String> = CopyOnWriteArrayList()

    fun write(line: String) {
        lines.add(line)
        println("[stand-in] $line")
    }

    /** The last PIN written for an email address or phone number. */
    fun lastPin(identifier: String): String? =
        lines.lastOrNull { it.startsWith("PIN ") && it.contains(" for ${identifier.lowercase()} ") }?.split(' ')?.getOrNull(1)
}

class StandInServer(
    private val keyStore: File = File(System.getProperty("stubs.keystore", "target/stubs/tls.p12")),
    private val keyStorePassword: String = System.getProperty("stubs.keystore.password", "stand-in"),
    contentDirs: List<File> = defaultContentDirs(),
) {
    val log = StandInLog()
    val cdn = Cdn(contentDirs, log)
    val backend = Backend(log, cdn)
    private var https: HttpsServer? = null
    private var socket: StandInSocket? = null
    private val executor = Executors.newCachedThreadPool()

    val baseUrl: String get() = "https://127.0.0.1:${https!!.address.port}"
    val wsUrl: String get() = "wss://127.0.0.1:${socket!!.port}/ws"

    fun start(): StandInServer {
        val ssl = sslContext()
        // The client finds the socket on the port after the HTTPS one (ApiUrls): look for a free pair.
        repeat(20) {
            val server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            val wsPort = server.address.port + 1
            // Port 0 lets the system pick the HTTPS port, and the next port is probed by binding
            // and closing a socket. A pair is kept only if the websocket then starts on that port.
            // Otherwise the HTTPS server is stopped and another pair is tried, at most 20 times.
            val free = wsPort < 65536 && try { ServerSocket(wsPort, 1, InetAddress.getLoopbackAddress()).close(); true } catch (e: Exception) { false }
            val ws = if (free) StandInSocket(backend, ssl, wsPort).takeIf { it.startAndWait() } else null
            if (ws == null) {
                server.stop(0)
                return@repeat
            }
            server.httpsConfigurator = HttpsConfigurator(ssl)
            server.createContext("/") { handle(it) }
            server.executor = executor
            server.start()
            https = server
            socket = ws
            backend.baseUrl = baseUrl
            backend.socket = ws
            log.write("listening on $baseUrl and $wsUrl")
            return this
        }
        throw IllegalStateException("no free pair of ports on loopback")
    }

    fun stop() {
        socket?.stop(1000)
        https?.stop(0)
        executor.shutdown()
    }

    private fun sslContext(): SSLContext {
        require(keyStore.isFile) { "no key store at ${keyStore.absolutePath}: the build makes it with keytool (see stubs/README.md)" }
        val store = KeyStore.getInstance("PKCS12")
        keyStore.inputStream().use { store.load(it, keyStorePassword.toCharArray()) }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keys.init(store, keyStorePassword.toCharArray())
        return SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val path = exchange.requestURI.rawPath
            when {
                path.startsWith("/api/") -> {
                    val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
                    // Query parameters come first in the sum, so a body field with the same name
                    // replaces the query one.
                    val params = Form.parse(exchange.requestURI.rawQuery) + Form.parse(body)
                    val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer")?.trim()?.takeIf { it.isNotEmpty() }
                    backend.call(path.removePrefix("/api/"), params, token)
                }
                else -> cdn.serve(path, exchange.requestHeaders.getFirst("If-Modified-Since")) ?: backend.file(path) ?: Reply.notFound()
            }
        } catch (e: Exception) {
            log.write("error on ${exchange.requestURI}: $e")
            Reply.json(500, JSONObject().put("ok", false).put("error", "generic"))
        }
        reply.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        // A length of -1 tells HttpExchange that no body follows, as a 304 needs; any other value
        // is the exact body size.
        exchange.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        exchange.responseBody.use { it.write(reply.body) }
    }

    companion object {
        /** The content folders of the CDN: stubs/cdn (conf, systems) and the app's shipped assets. */
        fun defaultContentDirs(): List<File> =
            (System.getProperty("stubs.content") ?: listOf("stubs/cdn", "src/main/assets").joinToString(File.pathSeparator))
                .split(File.pathSeparator).map(::File).filter { it.isDirectory }
    }
}

/** Form bodies, URL-encoded as api/PostRequestCoroutine sends them. */
object Form {
    fun parse(raw: String?): Map<String, String> {
        if (raw.isNullOrEmpty()) return emptyMap()
        return raw.split('&').filter { it.isNotEmpty() }.associate { pair ->
            val key = pair.substringBefore('=')
            val value = if ('=' in pair) pair.substringAfter('=') else ""
            decode(key) to decode(value)
        }
    }

    private fun decode(s: String) = try { URLDecoder.decode(s, "UTF-8") } catch (e: IllegalArgumentException) { s }
}

fun main() {
    val server = StandInServer().start()
    println("Stand-in backend: ${server.baseUrl}  websocket: ${server.wsUrl}")
    println("Point the client at it with -Dsellerex.backend=${server.baseUrl}")
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    Thread.currentThread().join()
}
