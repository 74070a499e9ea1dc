/*
 * Click handler for one in-game friend row. It drops the row from the shown list, then accepts the
 * friend's pending request or sends a new one, depending on the row's relationship.
 */
package app.friends

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import app.requests.SingleRequestMapper
import app.ui.Overlappable
import app.ui.failWeakly
import app.ui.thenBackground
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdRelationshipStatus

class FriendRequestClickListener(fragment: IngameFriendsAdapter, friend: Overlappable) : View.OnClickListener {
    val friend = friend

    val fragment = fragment

    override fun onClick(view: View) {
        ScreenAnalytics.logEvent(SupercellId, "In-game Friends", "click", null, 24)
        fragment.fragment.run {
            val friendRow = friend as FriendRow
            // Only FriendRow entries are kept, and every row that covers the tapped one is
            // removed; a null list leaves the view unchanged.
            friends?.filter { it is FriendRow }?.map { it as FriendRow }?.filter {
                !it.covers(friendRow)
            }?.let {
                refreshRows(it)
            }
            (if (friendRow.profile.relationship is IdRelationshipStatus.Acquaintance.RequestReceived) {
                SupercellId.sharedServices.friends.acceptRequests(listOf(friendRow.account))
            } else {
                val account = friendRow.account
                SupercellId.sharedServices.friends.createRequests(listOf(account), null)
                        .thenBackground(SingleRequestMapper(account, 1))
            }).failWeakly(this, FriendRequestResultHandler(friendRow))
        }
        // The button is disabled once the request has started, so more taps on it cannot send the
        // request again.
        view.setEnabled(false)
    }
}
