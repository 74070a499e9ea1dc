/*
 * Click handler for the mute button of an invite notification. It logs a mute event, dismisses the
 * notification through its dialog, then asks in that dialog's activity whether invites should be
 * muted.
 */
package app.snooze

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import app.notifications.InviteToPlayNotification
import com.sellerex.id.SupercellId

/**
 * The mute button of an invite-to-play notification: takes the notification away and asks whether
 * to mute invites (SupercellId.showMuteInvites). Kind 1 is the only kind.
 */
class SnoozeClickListener(private val notification: InviteToPlayNotification, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The event is logged before the dismissal; the clicked view may be null and is not used.
        ScreenAnalytics.logEvent(SupercellId, "Invite To Play Notification", "mute", null, 24)
        notification.dialog.dismiss(notification)
        SupercellId.showMuteInvites(notification.dialog.activity)
    }
}
