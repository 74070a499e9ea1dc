/*
 * Handles the connect button on a friend-requests notification. It disables the button against
 * repeat taps, records the click under the owner's account and category, and dismisses the
 * notification before opening the connect screen on the dialog's host.
 */
package app.notifications

import android.view.View
import app.analytics.Analytics
import com.sellerex.id.PresentationInfo
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton

class ConnectButtonClickListener(private val owner :FriendRequestsNotification,private val bindViews :View):View.OnClickListener{
  override fun onClick(clicked: View) {
    bindViews.findViewById<WidthAdjustingMultilineButton>(R.id.connectButton).isEnabled=false
    SupercellId.sharedServices.notificationTracker.trackClick("connect", owner.info.account)
    Analytics.logEvent(SupercellId.sharedServices.sessionCache, owner.category, "click")
    owner.dialog.dismiss(owner)
    SupercellId.present(owner.dialog.host,PresentationInfo.Connect)
  }
}
