/*
 * Handles one fetched public profile. When the WebSocket presence feed is disabled, it copies the
 * profile's presence statuses into the shared presence service, then notifies friends listeners on
 * the main thread.
 */
package app.account.state

import app.account.PublicProfile
import app.kotlin.AbstractLambda
import app.threading.runOnMainThread
import com.sellerex.id.SupercellId

class PresenceUpdateHandler(
  val presenter: FriendsRepository
) : AbstractLambda<Unit>(1), Function1<PublicProfile, Unit> {
  override fun invoke(r: PublicProfile) {
    // Without the WebSocket presence feed, presence comes from the fetched profile
    if (!SupercellId.sharedServices.configuration.webSocketPresenceEnable) {
      SupercellId.sharedServices.presences.updatePresence(r.account, r.presence?.statuses)
    }
    runOnMainThread(FriendsListenersNotifier(presenter, listOf(r)))
  }
}
