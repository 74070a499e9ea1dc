/*
 * Runnable that shows a notification again through the shared event dispatcher. It looks the
 * activity up through the weak reference only at run time, so a destroyed activity is not kept
 * alive and the task simply does nothing.
 */
package app.support2

import android.app.Activity
import app.account.BaseNotification
import com.sellerex.id.SupercellId
import java.lang.ref.WeakReference

/**
 * Shows [notification] again on the UI thread, for example a friend request with its result. The
 * activity is held weakly; if it is gone, nothing is shown.
 */
class NotificationTask(private val activityRef: WeakReference<Activity>, private val notification: BaseNotification) : Runnable {
    override fun run() {
        activityRef.get()?.let { activity ->
            SupercellId.sharedServices.eventDispatcher.show(activity, notification)
        }
    }
}
