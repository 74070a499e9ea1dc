/*
 * Removes a notification from the queue's list, then asks the queue to show the next one in the
 * same activity.
 */
package app.ui

import android.app.Activity
import app.account.VisibleNotification

class RemoveAndHideLambda(
    private val notification: VisibleNotification,
    private val viewModel: NotificationQueue,
    private val activity: Activity
) : (Unit) -> Unit {
    override fun invoke(param: Unit) {
        viewModel.queue.remove(notification)
        viewModel.showNext(activity)
    }
}
