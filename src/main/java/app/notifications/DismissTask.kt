package app.notifications

import jb.p_2
import jb.r_2
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException

/**
 * The view is held weakly, so a waiting task does not keep a closed notification alive.
 */
class DismissTask(job: r_2, val viewRef: WeakReference<FriendRequestReceivedNotification>) : Runnable {
  val job: p_2 = job

  override fun run() {
    if (job.l(CancellationException())) {
      viewRef.get()?.let { view ->
        view.dialog.fadeOutNotification(view)
      }
    }
  }
}
