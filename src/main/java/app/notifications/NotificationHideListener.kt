package app.notifications

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Hides [notification] from [dialog] when the attached animation fires [Animator.AnimatorListener.onAnimationEnd].
 *
 * @see AnimatorListenerAdapter.onAnimationEnd
 * @see NotificationDialog.removeNotification
 */
class NotificationHideListener(
    private val dialog: NotificationDialog,
    private val notification: NotificationView
) : AnimatorListenerAdapter() {
    /**
     * Android also calls onAnimationEnd after a cancel, so the notification is removed either way.
     */
    override fun onAnimationEnd(animation: Animator) {
        dialog.removeNotification(notification)
    }
}
