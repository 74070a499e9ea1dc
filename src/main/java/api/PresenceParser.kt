/*
 * Reads a PresenceMessage from the given InputStream and maps its list of presences through
 * PresenceMapper.fromPresences; any input that is not an InputStream fails the cast.
 */
package api

import app.account.PresenceMapper
import com.sellerex.websocket.proxy.protocol.presence.Presence
import com.sellerex.websocket.proxy.protocol.presence.PresenceMessage
import java.io.InputStream

object PresenceParser : (Any) -> Any {
  override fun invoke(p1: Any): Any {
    val presenceMessage = PresenceMessage.parseFrom(p1 as InputStream)
    val presencesList: List<Presence> = presenceMessage.presencesList
    return PresenceMapper.fromPresences(presencesList)
  }
}
