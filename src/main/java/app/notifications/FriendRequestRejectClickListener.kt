/*
 * Click handler for the reject button of a received friend request. It disables both buttons, logs
 * the click, fades the notification out and asks the friends service to reject this one account.
 */
package app.notifications

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton

class FriendRequestRejectClickListener(val requestView: FriendRequestReceivedNotification, val view: View) : View.OnClickListener {
  override fun onClick(v: View?) {
    // Both buttons are disabled first, so a double tap cannot reject twice or also accept.
    view.findViewById<WidthAdjustingMultilineButton>(R.id.rejectButton).isEnabled = false
    view.findViewById<WidthAdjustingMultilineButton>(R.id.acceptButton).isEnabled = false
    ScreenAnalytics.logEvent(SupercellId, "Friend Request Received Notification", "click", null, 24)
    // The fade starts before rejectRequests is called.
    requestView.dialog.fadeOutNotification(requestView)
    // Only this request's account is passed, wrapped in a single-item list.
    SupercellId.sharedServices.friends.rejectRequests(listOf(requestView.request.account))
  }
}
