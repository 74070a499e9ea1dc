/*
 * Wraps one FriendInfo as a list row: its layout resource doubles as its priority, covers matches
 * rows for the same account, and overlaps matches rows that would display alike.
 */
package app.profile

import app.account.FriendInfo
import app.ui.Overlappable
import com.sellerex.id.R
import com.sellerex.id.model.IdRelationshipStatus

data class FriendRow(val friend: FriendInfo) : Overlappable {
    override val priority: Int get() {
        return R.layout.fragment_profile_list_item_friend
    }

    override fun overlaps(other: Overlappable): Boolean =
        other is FriendRow
                && friend.name == other.friend.name
                && friend.image == other.friend.image
                && (friend.relationship is IdRelationshipStatus.Acquaintance.Friends == other.friend.relationship is IdRelationshipStatus.Acquaintance.Friends)

    override fun covers(other: Overlappable): Boolean =
        other is FriendRow && other.friend.account == friend.account
}
