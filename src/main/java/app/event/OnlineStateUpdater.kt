/*
 * Decides, after a remote configuration update, whether the game account session should stay
 * connected, which is true only when online with web sockets enabled. The RemoteConfiguration
 * argument is not read; all state comes from the shared services object.
 */
package app.event

import app.ui.RemoteConfiguration
import com.sellerex.id.SupercellId

internal object OnlineStateUpdater : (RemoteConfiguration) -> Unit {
    override fun invoke(p1: RemoteConfiguration) {
        val isConnected = SupercellId.run { isOnline && sharedServices.configuration.webSocketEnabled }
        if (isConnected) {
            SupercellId.updateSharedServices()
        }

        val shouldReconnect = isConnected
        val session = SupercellId.sharedServices.gameAccountSession
        // Nothing happens when the wanted state already matches, so repeated updates do not
        // restart the connection.
        if (session.shouldReconnect == shouldReconnect) return

        session.shouldReconnect = shouldReconnect

        // Clamps the delay to the range 100 to 10000; for example, 50 becomes 100.
        session.reconnectDelay = when {
            session.reconnectDelay < 100L -> 100L
            session.reconnectDelay > 10000L -> 10000L
            else -> session.reconnectDelay
        }
        // Any pending reconnect timer is cancelled before connecting or disconnecting, so it does
        // not fire afterwards.
        session.reconnectTimer?.cancel()
        session.reconnectTimer = null

        if (session.shouldReconnect) {
            session.connect()
        } else {
            session.disconnect()
        }
    }
}
