/*
 * Handles a tap on a received request's confirm button. It disables the tapped button, logs a
 * click event, and asks the shared friends service to accept the sender's account. Failures are
 * routed through failWeakly with the adapter's fragment and ERROR_REPORTER.
 */
package app.friendrequests

import elsato.ProtectionResultCallbacks
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.ScreenAnalytics
import app.ui.failWeakly
import com.sellerex.id.SupercellId

class ConfirmFriendRequestClickListener(val fragment: FriendRequestsAdapter, val item: FriendRequestReceivedRow) : View.OnClickListener {
    override fun onClick(view: View?) {
        (view as? Button)?.let {
            // The button stays disabled until FriendRequestsAdapter binds this row again, which
            // sets isEnabled back to true.
            it.isEnabled = false
        }
        ScreenAnalytics.logEvent(SupercellId, "In-Game - Friend Requests", "click", null, 24)
        SupercellId.sharedServices.friends.accept(item.friend.account).failWeakly(fragment.fragment, ProtectionResultCallbacks.ERROR_REPORTER)
    }
}
