package app.notifications

import app.account.PublicProfile
import app.ui.Left
import kotlinx.coroutines.CompletableDeferred

class FriendRequestAcceptResult(deferred: CompletableDeferred<Boolean>) : (FriendRequestReceivedNotification, PublicProfile) -> Unit {
  val deferred: CompletableDeferred<Boolean> = deferred

  override fun invoke(r: FriendRequestReceivedNotification, result: PublicProfile) {
    // The result is shown only when deferred.complete(true) returns true and the view still exists.
    if (deferred.complete(true)) {
      r.view?.let { v ->
        r.showRequestResult(v, Left(result))
      }
    }
  }
}
