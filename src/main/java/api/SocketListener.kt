/*
 * Passes OkHttp WebSocket events back to the owning WebSocketClient. The open, binary-message,
 * close and failure callbacks first check that the event comes from the client's current socket,
 * so a replaced socket cannot change the client's state. Opening clamps the reconnect delay and
 * cancels any pending reconnect. Closing or failing disconnects and schedules a reconnect, and a
 * 401 failure also drops the app token. Presence hears about the connection only when the
 * configuration enables it and an account is signed in.
 */
package api

import android.support.v4.media.b_2
import com.sellerex.id.SupercellId
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class SocketListener(
    val webSocketClient: WebSocketClient
) : WebSocketListener() {

    override fun onOpen(webSocket: WebSocket, response: Response) {
        if (webSocket != webSocketClient.socket) {
            // A socket that is no longer the current one is closed with the normal closure code
            // 1000 and is not used.
            webSocket.close(1000, null)
            return
        }

        response.toString()
        val delay = webSocketClient.reconnectDelay
        // Here the delay is only clamped, not doubled as in ReconnectTask, so 20,000 becomes
        // 10,000.
        val normalizedDelay = delay.coerceIn(100L, 10_000L)
        webSocketClient.reconnectDelay = normalizedDelay
        webSocketClient.reconnectTimer?.cancel()
        webSocketClient.reconnectTimer = null
        WebSocketClient.scheduleResetReconnectDelay(webSocketClient)
        if (SupercellId.sharedServices.configuration.webSocketPresenceEnable) {
            val session = SupercellId.sharedServices.currentAccount
            if (session != null) {
                SupercellId.sharedServices.presenceApi.onSocketConnected()
            }
        }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        webSocket.equals(webSocketClient.socket)
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        if (webSocket != webSocketClient.socket) {
            return
        }

        WebSocketClient.handleMessage(bytes.toByteArray())
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        // The peer's close is answered without the current-socket check, so stale sockets also
        // finish the close handshake.
        webSocket.close(1000, null)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        if (webSocket != webSocketClient.socket) {
            return
        }

        // The client is disconnected before a reconnect is scheduled, the same order ReconnectTask
        // uses before it connects.
        webSocketClient.disconnect()
        WebSocketClient.scheduleReconnect(webSocketClient)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        t.message
        b_2.a(response)
        if (webSocket != webSocketClient.socket) {
            return
        }

        // Only a 401 handshake response clears appToken before reconnecting; a null response or
        // any other code keeps it.
        if (response?.code == 401) {
            webSocketClient.appToken = null
        }

        webSocketClient.disconnect()
        WebSocketClient.scheduleReconnect(webSocketClient)
    }
}
