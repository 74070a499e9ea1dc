/*
 * Success counterpart of the failure handler. Only when the job is cancelled is the fetched
 * PublicProfile put into the notification as Left and shown through a NotificationTask posted to
 * the UI thread.
 */
package app.notifications

import android.app.Activity
import app.account.FriendRequestCreatedNotification
import app.account.PublicProfile
import app.support2.NotificationTask
import app.ui.Left
import kotlinx.coroutines.CompletableDeferred
import java.lang.ref.WeakReference

class CancellableSuccessHandler(job: CompletableDeferred<Boolean>, val notification: FriendRequestCreatedNotification) : (Activity, PublicProfile) -> Unit {
  val job: CompletableDeferred<Boolean> = job

  override fun invoke(activity: Activity, info: PublicProfile) {
    if (job.isCancelled) {
      val n = notification.withResult(Left(info))
      // The activity is held weakly, so the queued task does not keep a finished activity
      // reachable.
      activity.runOnUiThread(NotificationTask(WeakReference(activity), n))
    }
  }
}
