/*
 * A Runnable that starts the show-notification step for a delayed notification.
 */
package v4

import app.notifications.ShowNotificationAfterDelayAction
import app.notifications.ShowNotificationViewAction

/**
 * Posted by ShowNotificationAfterDelayAction once its delay is over: kind 1 moves the laid-out
 * notification above the window and lets it slide into its place in the stack.
 */
class PostedAction(private val action: ShowNotificationAfterDelayAction, private val kind: Int) : Runnable {
    override fun run() {
        // Each run builds a new ShowNotificationViewAction from the delayed action's three views
        // and applies it to the target view.
        ShowNotificationViewAction(action.parentView, action.targetView, action.notificationView).invoke(action.targetView)
    }
}
