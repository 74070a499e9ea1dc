/*
 * One friend-request row, drawn with the friend-request item layout.
 */
package app.ingame.friends

import app.account.FriendInfo
import app.ui.Overlappable
import com.sellerex.id.R
import com.sellerex.id.model.IdRelationshipStatus

data class FriendRow(val friend: FriendInfo, val relationship: IdRelationshipStatus.Acquaintance) : Overlappable {
  override val layoutId = R.layout.fragment_ingame_friend_requests_item_friend_request

  /**
   * Equal on what the row shows: name, image and relationship kind.
   */
  override fun overlaps(other: Overlappable): Boolean {
    return other is FriendRow &&
        friend.name == other.friend.name &&
        friend.image == other.friend.image &&
        relationship.javaClass == other.relationship.javaClass
  }

  /**
   * Equal on account alone, so a renamed friend still covers its old row while no longer
   * overlapping it.
   */
  override fun covers(other: Overlappable): Boolean {
    return other is FriendRow &&
        other.friend.account == friend.account
  }

  override fun toString(): String {
    return "FriendRow(friend=$friend, relationship=$relationship)"
  }
}
