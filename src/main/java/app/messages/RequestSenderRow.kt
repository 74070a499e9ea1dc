/*
 * Models a received friend request row. covers compares only the sender account, while overlaps
 * compares the whole friend and relationship, so two rows for one sender with different dates
 * cover each other but do not overlap.
 */
package app.messages

import app.account.FriendInfo
import app.ui.Overlappable
import com.sellerex.id.R
import com.sellerex.id.model.IdRelationshipStatus

/** A received friend request in the messages list: who sent it, and since when. */
class RequestSenderRow(val friend: FriendInfo, val relationship: IdRelationshipStatus.Acquaintance) : Overlappable {
    override val layoutRes: Int
        get() = R.layout.fragment_messages_list_item_friend_request

    /** The same request, whatever its state. */
    override fun covers(other: Overlappable): Boolean = other is RequestSenderRow && other.friend.account == friend.account

    /** Shows the same thing: same sender, name, image and relationship. */
    override fun overlaps(other: Overlappable): Boolean = other is RequestSenderRow && other.friend == friend && other.relationship == relationship
}
