package app.notifications

import app.ui.Right
import kotlinx.coroutines.CompletableDeferred

class FriendRequestFailureResult(deferred: CompletableDeferred<Boolean>) : (FriendRequestReceivedNotification, Exception) -> Unit {
  val deferred: CompletableDeferred<Boolean> = deferred

  override fun invoke(r: FriendRequestReceivedNotification, result: Exception) {
    // The error is shown only when deferred.complete(false) returns true and the view still exists.
    if (deferred.complete(false)) {
      r.view?.let { v ->
        r.showRequestResult(v, Right(result))
      }
    }
  }
}
