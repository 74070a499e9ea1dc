/*
 * Handles a tap on a received request's decline button in the same way as the confirm listener,
 * but calls decline on the friends service. Failures go to PROTECTION_ERROR_HANDLER instead.
 */
package app.friendrequests

import elsato.ProtectionErrorCallbacks
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.ScreenAnalytics
import app.ui.Overlappable
import app.ui.failWeakly
import com.sellerex.id.SupercellId

class DeclineFriendRequestClickListener(val fragment: FriendRequestsAdapter, val item: Overlappable) : View.OnClickListener {
    override fun onClick(view: View?) {
        (view as? Button)?.let {
            it.isEnabled = false
        }
        ScreenAnalytics.logEvent(SupercellId, "In-Game - Friend Requests", "click", null, 24)
        // The item is typed as Overlappable but must be a FriendRequestReceivedRow; any other row
        // throws ClassCastException here.
        SupercellId.sharedServices.friends.decline((item as FriendRequestReceivedRow).friend.account).failWeakly(fragment.fragment, ProtectionErrorCallbacks.PROTECTION_ERROR_HANDLER)
    }
}
