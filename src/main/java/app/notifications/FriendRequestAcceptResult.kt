package app.notifications

import app.account.PublicProfile
import app.ui.Left
import jb.p_2
import jb.r_2

class FriendRequestAcceptResult(deferred: r_2) : (FriendRequestReceivedNotification, PublicProfile) -> Unit {
  val deferred: p_2 = deferred

  override fun invoke(r: FriendRequestReceivedNotification, result: PublicProfile) {
    // The result is shown only when deferred.m(true) returns true and the view still exists.
    if (deferred.m(true)) {
      r.view?.let { v ->
        r.showRequestResult(v, Left(result))
      }
    }
  }
}
