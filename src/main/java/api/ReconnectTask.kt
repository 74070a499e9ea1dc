/*
 * Timer task that doubles the client's reconnect delay within its bounds, drops the pending timer
 * and reconnects if reconnecting is still wanted.
 */
package api

import java.util.TimerTask

class ReconnectTask(
    val webSocketClient: WebSocketClient
) : TimerTask() {

    override fun run() {
        val delay = webSocketClient.reconnectDelay
        // For example, 3,000 becomes 6,000, 8,000 is capped at 10,000, and 0 is raised to 100.
        val nextDelay = (delay * 2).coerceIn(100L, 10_000L)
        webSocketClient.reconnectDelay = nextDelay
        webSocketClient.reconnectTimer?.cancel()
        webSocketClient.reconnectTimer = null

        if (webSocketClient.shouldReconnect) {
            webSocketClient.disconnect()
            webSocketClient.connect()
        }
    }
}
