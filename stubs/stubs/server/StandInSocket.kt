// Stands in for the notification and presence websocket (ApiUrls.wsUrl, api/WebSocketClient): the
// client opens /ws?token=<base64url ClientToken>; the server sends binary ServerMessage frames, a
// notification when another account's action concerns a connected account, and presence changes.
package stubs.server

import com.google.protobuf.Timestamp
import com.sellerex.websocket.proxy.protocol.ClientToken
import com.sellerex.websocket.proxy.protocol.ServerMessage
import com.sellerex.websocket.proxy.protocol.notifications.NotificationMessage
import com.sellerex.websocket.proxy.protocol.presence.PresenceMessage
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import org.java_websocket.WebSocket
import org.java_websocket.framing.CloseFrame
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.DefaultSSLWebSocketServerFactory
import org.java_websocket.server.WebSocketServer

/** One open socket: the account (scid) it was opened for, if any, and its application. */
class Connection(val scid: String?, val application: String)

class StandInSocket(private val backend: Backend, ssl: SSLContext, port: Int) :
    WebSocketServer(InetSocketAddress(InetAddress.getLoopbackAddress(), port)) {

    private val connections = ConcurrentHashMap<WebSocket, Connection>()
    private val started = CountDownLatch(1)
    @Volatile private var failed = false

    init {
        setWebSocketFactory(DefaultSSLWebSocketServerFactory(ssl))
        isReuseAddr = true
        connectionLostTimeout = 30
    }

    fun startAndWait(): Boolean {
        start()
        started.await(5, TimeUnit.SECONDS)
        if (failed) stop(0)
        return !failed && started.count == 0L
    }

    override fun onStart() = started.countDown()

    override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {
        val query = handshake.resourceDescriptor.substringAfter('?', "")
        val raw = query.split('&').firstOrNull { it.startsWith("token=") }?.substringAfter('=')
        val token = try {
            // The token is URL-decoded and its '=' padding stripped before the URL-safe Base64
            // decode; any failure leaves it null, and the socket is then closed.
            ClientToken.parseFrom(Base64.getUrlDecoder().decode(URLDecoder.decode(raw ?: "", "UTF-8").trimEnd('=')))
        } catch (e: Exception) {
            null
        }
        if (token == null || token.appToken.isEmpty()) {
            conn.close(CloseFrame.POLICY_VALIDATION, "unauthorized")
            return
        }
        val scid = if (token.accountToken.isEmpty()) null else backend.accountForToken(token.accountToken)?.scid
        if (token.accountToken.isNotEmpty() && scid == null) {
            conn.close(CloseFrame.POLICY_VALIDATION, "unauthorized")
            return
        }
        val connection = Connection(scid, backend.applicationOf(token.appToken, scid))
        connections[conn] = connection
        if (scid != null) backend.connected(connection, conn)
    }

    override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {
        val connection = connections.remove(conn) ?: return
        // Presence ends only when the last socket of the same account and application closes, so a
        // second socket for them keeps it.
        if (connection.scid != null && connections.values.none { it.scid == connection.scid && it.application == connection.application }) {
            backend.disconnected(connection)
        }
    }

    override fun onMessage(conn: WebSocket, message: String) = Unit

    override fun onMessage(conn: WebSocket, message: ByteBuffer) = Unit

    override fun onError(conn: WebSocket?, ex: Exception) {
        if (conn == null) {
            // An error with no connection is taken as the server failing to start, and the
            // countdown releases startAndWait at once instead of after five seconds.
            failed = true
            started.countDown()
        }
    }

    /** Sends a notification to every socket of the account. */
    fun notify(scid: String, notification: NotificationMessage.Builder) {
        val now = System.currentTimeMillis()
        notification.setIssuedAt(timestamp(now)).setExpiration(timestamp(now + 24 * 3600 * 1000L))
        send(scid, ServerMessage.newBuilder().setNotification(notification).build())
    }

    fun presence(scid: String, message: PresenceMessage) = send(scid, ServerMessage.newBuilder().setPresence(message).build())

    fun sendTo(conn: WebSocket, message: PresenceMessage) {
        if (conn.isOpen) conn.send(ServerMessage.newBuilder().setPresence(message).build().toByteArray())
    }

    private fun send(scid: String, message: ServerMessage) {
        val bytes = message.toByteArray()
        connections.filterValues { it.scid == scid }.keys.forEach { if (it.isOpen) it.send(bytes) }
    }

    companion object {
        fun timestamp(millis: Long): Timestamp =
            Timestamp.newBuilder().setSeconds(millis / 1000).setNanos((millis % 1000).toInt() * 1_000_000).build()
    }
}
