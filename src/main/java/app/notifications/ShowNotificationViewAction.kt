package app.notifications

import android.view.View
import app.ui.getFrameOnWindow

/**
 * Moves the container above the content, makes it visible and attaches the content view to the notification.
 */
class ShowNotificationViewAction(val container: View, val contentView: View,
                                 val notificationView: NotificationView) : (View) -> Unit {
    override fun invoke(view: View) {
        // Places the container exactly above the window's top edge, so it starts off-screen while
        // already opaque.
        container.translationY = (-contentView.getFrameOnWindow().bottom).toFloat()
        container.alpha = 1f

        // Position is reapplied only for a new content view, so repeated calls don't restart the
        // stacking animation.
        if (notificationView.view != contentView) {
            notificationView.view = contentView
            notificationView.updatePosition()
        }
    }
}
