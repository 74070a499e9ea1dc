package app.notifications

import app.ui.Right
import jb.p_2
import jb.r_2

class FriendRequestFailureResult(deferred: r_2) : (FriendRequestReceivedNotification, Exception) -> Unit {
  val deferred: p_2 = deferred

  override fun invoke(r: FriendRequestReceivedNotification, result: Exception) {
    // The error is shown only when deferred.m(false) returns true and the view still exists.
    if (deferred.m(false)) {
      r.view?.let { v ->
        r.showRequestResult(v, Right(result))
      }
    }
  }
}
