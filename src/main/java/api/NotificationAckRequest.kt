package api

import app.ui.thenBackground
import com.sellerex.id.SupercellId

/**
 * The client's base path gets "/v1" appended to it.
 */
class NotificationAckRequest(url: String, logTag: String?): BaseApiClient(url + "/v1", logTag) {
    fun acknowledgeNotification(messageId: String?, token: String) {
        // Sends the message id as "event" (it may be null) with the game-account token, then runs
        // handleResponse on a background thread.
        post("notification.ack", mapOf("event" to messageId, "token" to token),
                SupercellId.sharedServices.configuration.gameAccountToken).thenBackground(this::handleResponse)
    }
}
