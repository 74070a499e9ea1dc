/*
 * Posts the next step no sooner than 150 ms after the dialog was created: 40 ms after creation the
 * delay is 110 ms, and from 150 ms on it is 0.
 */
package app.notifications

import android.view.View
import kotlin.math.max
import v4.PostedAction

class ShowNotificationAfterDelayAction (
        val parentView: View, val dialog: NotificationDialog,
        val notificationView: NotificationView,
        val targetView: View) : (View) -> Unit {

    override fun invoke(view: View) {
        parentView.postDelayed(PostedAction(this, 1), max(0L, 150 - (System.currentTimeMillis() - dialog.createdAt)))
    }
}
