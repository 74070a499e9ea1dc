/*
 * Accepts one friend request when its row's button is tapped.
 */
package app.ingame.friends

import android.view.View
import android.widget.Button
import androidx.appcompat.widget.ScreenAnalytics
import app.ui.Overlappable
import app.ui.failWeakly
import com.sellerex.id.SupercellId

class FriendRequestClickListener(val action: InviteAdapter, val item: Overlappable) : View.OnClickListener {
  override fun onClick(v: View?) {
    (v as? Button)?.isEnabled = false

    ScreenAnalytics.logEvent(SupercellId, "In-Game - Friend Requests", "click", null, 24)
    val fragment = action.fragment
    // The item must be a FriendRow; any other Overlappable makes this cast throw.
    val row = item as FriendRow
    // A failure goes to ShowErrorHandler with fragment.
    SupercellId.sharedServices.friends.acceptRequests(listOf(row.friend.account)).failWeakly(fragment, ShowErrorHandler)
  }
}
