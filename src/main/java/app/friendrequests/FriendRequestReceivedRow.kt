/*
 * Wraps one incoming friend request as a list row for FriendRequestsAdapter, and tells the list's
 * diffing which rows are the same request (covers) and which look the same on screen (overlaps).
 */
package app.friendrequests

import androidx.annotation.LayoutRes
import app.account.FriendInfo
import app.ui.Overlappable
import com.sellerex.id.R
import com.sellerex.id.model.IdRelationshipStatus
import java.util.Date

data class FriendRequestReceivedRow(val friend: FriendInfo) : Overlappable {
    /**
     * The priority is simply the layout id, so received rows and sent rows get different
     * priorities.
     */
    override val priority: Int
        @LayoutRes
        get() = layoutId

    @LayoutRes
    override val layoutId: Int = R.layout.fragment_ingame_friend_requests_item_friend_request

    /**
     * When the relationship is not an Acquaintance, this falls back to the current time, and each
     * read creates a new Date.
     */
    val acquaintanceDate: Date
        get() = (friend.relationship as? IdRelationshipStatus.Acquaintance)?.date ?: Date()

    /**
     * Two rows overlap when name, image and acquaintance date all match, meaning their bound views
     * would look the same.
     */
    override fun overlaps(other: Overlappable): Boolean {
        return other is FriendRequestReceivedRow && this.friend.name == other.friend.name && this.friend.image == other.friend.image && this.acquaintanceDate == other.acquaintanceDate
    }

    /**
     * Covers compares only the account, so the same request with changed details still counts as
     * the same row.
     */
    override fun covers(other: Overlappable): Boolean {
        return other is FriendRequestReceivedRow && other.friend.account == this.friend.account
    }
}
