/*
 * Hides a notification once its show time has passed, and otherwise schedules itself to run again
 * when that time arrives. The hide calls onDismiss, then slides the view up by its bottom edge on
 * the window over 300 ms with ease-in, and the listener hands it back to the dialog.
 */
package app.notifications

import app.anim.Interpolators
import app.ui.delayed
import app.ui.getFrameOnWindow
import app.ui.onSuccessUiWeak

object HideNotificationAction : (NotificationView, Unit) -> Unit {
    override fun invoke(view: NotificationView, p2: Unit) {
        // Cleared first, so a run that was itself the scheduled job can schedule a fresh one if it
        // is still too early.
        view.hideJob = null
        if (view.showTime <= System.currentTimeMillis()) {
            view.onDismiss()
            val dialog = view.dialog
            val notificationView = view.view
            if (notificationView != null) {
                // slide the notification up out of the window, then let the dialog remove it
                notificationView.animate()
                        .setDuration(300L)
                        .setInterpolator(Interpolators.easeIn)
                        .translationY(-notificationView.getFrameOnWindow().bottom.toFloat())
                        .setListener(HideAnimationListener(dialog, view))
                        .start()
            }
        } else {
            if (view.hideJob == null) {
                val result = delayed(view.showTime - System.currentTimeMillis())
                result.onSuccessUiWeak(view, HideNotificationAction)
                view.hideJob = result
            }
        }
    }
}
