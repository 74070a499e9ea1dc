/*
 * When run, asks the notification's dialog to fade that notification out, and does nothing once
 * the view is gone.
 */
package app.common

import app.notifications.FriendRequestReceivedNotification
import java.lang.ref.WeakReference

/**
 * Posted to hide a notification whose request result has been shown for a while. The view is held
 * weakly, so a closed notification is not kept alive. Kind 1 fades the friend request out.
 */
class HideRunnable(private val viewRef: WeakReference<FriendRequestReceivedNotification>, private val kind: Int) : Runnable {
    override fun run() {
        // kind is never read here, so every kind fades the view out.
        viewRef.get()?.let { view ->
            view.dialog.fadeOutNotification(view)
        }
    }
}
