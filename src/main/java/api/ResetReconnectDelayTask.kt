/*
 * Timer task that restores the client's reconnect delay to 100 ms, then cancels and clears the
 * reset timer that ran it.
 */
package api

import java.util.TimerTask

class ResetReconnectDelayTask(private val client: WebSocketClient) : TimerTask() {
    override fun run() {
        client.reconnectDelay = 100L
        val timer = client.resetTimer
        if (timer != null) {
            timer.cancel()
        }
        client.resetTimer = null
    }
}
