/*
 * Failure callback for a queued notification: any exception other than PromiseException removes
 * key from the owner's queue, then the owner shows its next entry.
 */
package app.ui

import android.app.Activity
import app.account.VisibleNotification
import kotlin.jvm.internal.Lambda

public class ActivityErrorHandler(val key: VisibleNotification, val owner: NotificationQueue, val activity: Activity) : Lambda<Unit>(
	1), Function1<Exception, Unit> {
	override fun invoke(exception: Exception) {
		if (exception !is PromiseException) {
			owner.queue.remove(key)
		}
		owner.showNext(activity)
	}
}
