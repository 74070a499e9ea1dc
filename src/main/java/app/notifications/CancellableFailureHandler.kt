/*
 * Reports a failed request for a friend-request notification, but only once its job has been
 * cancelled. The error goes into the notification through withResult as Right, and a
 * NotificationTask shows it on the UI thread.
 */
package app.notifications

import android.app.Activity
import app.account.FriendRequestCreatedNotification
import app.support2.NotificationTask
import app.ui.Right
import kotlinx.coroutines.CompletableDeferred
import java.lang.ref.WeakReference

class CancellableFailureHandler(job: CompletableDeferred<Boolean>, val notification: FriendRequestCreatedNotification) : (Activity, Exception) -> Unit {
  val job: CompletableDeferred<Boolean> = job

  override fun invoke(activity: Activity, error: Exception) {
    if (job.isCancelled) {
      val n = notification.withResult(Right(error))
      activity.runOnUiThread(NotificationTask(WeakReference(activity), n))
    }
  }
}
