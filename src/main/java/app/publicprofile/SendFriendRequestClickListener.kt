/*
 * On click, marks the clicked friend row as having a sent request in the local list, then sends
 * the friend request for that account.
 */
package app.publicprofile

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import app.image.GuardedAction
import app.ui.Overlappable
import app.ui.failWeakly
import app.ui.thenBackground
import app.util.toAppAccountIds
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdRelationshipStatus
import java.util.Date

class SendFriendRequestClickListener(
        val fragment:FriendsAdapter,
        val item:Overlappable
): View.OnClickListener{
    override fun onClick(view: View) {
        ScreenAnalytics.logEvent(SupercellId, "Public Profile Friends", "click", null, 24)
        val friendsFragment = fragment.fragment
        val item = item as FriendListItem

        // The list is updated before the request is sent. Only the row covering the item, meaning
        // the one with the same account, gets RequestSent with the current time, and only
        // FriendListItem rows reach groupFriends. When friends is null nothing is regrouped.
        friendsFragment.friends?.filterIsInstance<FriendListItem>()?.map{ row ->
            if(row.covers(item)) row.withRelationship(IdRelationshipStatus.Acquaintance.RequestSent(
                Date()
            )) else row
        }?.let(friendsFragment::groupFriends)
        SupercellId.sharedServices.friends.createRequests(
                item.account.toAppAccountIds(),
                null
        ).thenBackground(
                GuardedAction(item.account, 1)
        ).failWeakly(
                friendsFragment,
                FriendsLoadErrorHandler(item)
        )
    }
}
