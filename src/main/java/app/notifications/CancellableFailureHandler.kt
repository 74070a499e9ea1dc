package app.notifications

import android.app.Activity
import app.account.FriendRequestCreatedNotification
import app.support2.NotificationTask
import app.ui.Right
import jb.p_2
import jb.r_2
import java.lang.ref.WeakReference

class CancellableFailureHandler(job: r_2, val notification: FriendRequestCreatedNotification) : (Activity, Exception) -> Unit {
  val job: p_2 = job

  override fun invoke(activity: Activity, error: Exception) {
    // Acts only if the job was cancelled. The notification is then posted again on the UI thread
    // with the error as its result.
    if (job.isCancelled) {
      val n = notification.withResult(Right(error))
      activity.runOnUiThread(NotificationTask(WeakReference(activity), n))
    }
  }
}
