package app.ingame.friends

import android.view.View
import android.widget.Button
import androidx.appcompat.widget.ScreenAnalytics
import app.ui.Overlappable
import app.ui.failWeakly
import com.sellerex.id.SupercellId

class DeclineClickListener(val adapter: InviteAdapter, val item: Overlappable): View.OnClickListener {
    /**
     * Disables the tapped button so repeated taps send one decline; binding the row again
     * re-enables it.
     */
    override fun onClick(v: View?) {
        (v as? Button)?.isEnabled = false

        ScreenAnalytics.logEvent(SupercellId, "In-Game - Friend Requests", "click", null, 24)

        // The item must be a FriendRow, or this cast throws.
        val account = (item as FriendRow).friend.account
        SupercellId.sharedServices.friends.rejectRequests(listOf(account)).failWeakly(adapter.fragment, ShowErrorHandlerAlt)
    }
}
