/*
 * Queues the failure notification only for a PromiseException, and in that case it must be a
 * VisibleNotification or the cast throws.
 */
package app.ui

import app.account.BaseNotification
import app.account.VisibleNotification

class FailureQueueAction(
    val type: NotificationQueue,
    val failureCallback: BaseNotification
) : (Exception) -> Unit {

    override fun invoke(exc: Exception) {
        if (exc is PromiseException) {
            type.queue.add(failureCallback as VisibleNotification)
        }
    }
}
