/*
 * Click handler for the accept button of a received friend request. It disables the reject and
 * accept buttons, logs the click, then starts the accept through
 * FriendRequestReceivedNotification.startPolling.
 */
package app.notifications

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton

class FriendRequestAcceptClickListener(val requestView: FriendRequestReceivedNotification, val view: View) : View.OnClickListener {
  override fun onClick(v: View?) {
    // Both buttons are turned off before anything is sent, so a second tap cannot accept again or
    // also reject.
    view.findViewById<WidthAdjustingMultilineButton>(R.id.rejectButton).isEnabled = false
    view.findViewById<WidthAdjustingMultilineButton>(R.id.acceptButton).isEnabled = false
    ScreenAnalytics.logEvent(SupercellId, "Friend Request Received Notification", "click", null, 24)
    // Accepts and shows the result in the notification, which then hides itself.
    FriendRequestReceivedNotification.startPolling(requestView)
  }
}
