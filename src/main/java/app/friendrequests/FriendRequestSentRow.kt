/*
 * Wraps one outgoing friend request as a list row, using the sent-request layout, with the same
 * identity and content checks as the received row but without a date.
 */
package app.friendrequests

import androidx.annotation.LayoutRes
import app.account.FriendInfo
import app.ui.Overlappable
import com.sellerex.id.R

data class FriendRequestSentRow(val friend: FriendInfo) : Overlappable {
    override val priority: Int
        @LayoutRes
        get() = layoutId

    @LayoutRes
    override val layoutId: Int = R.layout.fragment_ingame_friend_requests_item_friend_request_sent

    /**
     * Overlap needs an equal name and image, which are the two fields the adapter shows for a sent
     * row.
     */
    override fun overlaps(other: Overlappable): Boolean {
        return other is FriendRequestSentRow && this.friend.name == other.friend.name && this.friend.image == other.friend.image
    }

    /**
     * Identity is the friend's account alone.
     */
    override fun covers(other: Overlappable): Boolean {
        return other is FriendRequestSentRow && other.friend.account == this.friend.account
    }
}
