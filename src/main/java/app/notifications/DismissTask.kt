/*
 * Timed dismissal of a friend-request notification. It cancels the shared job, and only if that
 * completion is the first one does it fade out the view, if the view still exists.
 */
package app.notifications

import kotlinx.coroutines.CompletableDeferred
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException

class DismissTask(job: CompletableDeferred<Boolean>, val viewRef: WeakReference<FriendRequestReceivedNotification>) : Runnable {
  val job: CompletableDeferred<Boolean> = job

  override fun run() {
    if (job.completeExceptionally(CancellationException())) {
      viewRef.get()?.let { view ->
        view.dialog.fadeOutNotification(view)
      }
    }
  }
}
