/*
 * Invite-list row for one friend, with an optional game nickname and score. covers is true for any
 * FriendRow with the same account, while overlaps compares only the shown fields: name, avatar,
 * nickname, score and digit count.
 */
package app.ingame.invite

import app.account.FriendInfo
import app.ui.Overlappable
import com.sellerex.id.R
import com.sellerex.id.model.ProfileImage

internal data class FriendRow(val friend: FriendInfo, val gameNickname: String?, val score: Int?, val scoreDigits:  Int) : Overlappable {
    override fun overlaps(other: Overlappable): Boolean = when (other) {
        is FriendRow -> other.displayName == displayName && other.avatar == avatar && other.gameNickname == gameNickname && other.score == score && other.scoreDigits == scoreDigits
        else -> false
    }
    override fun covers(other: Overlappable): Boolean = other is FriendRow && other.friend.account == friend.account
    override val viewType get() = R.layout.fragment_ingame_invite_to_play_list_item

    val displayName get() = friend.name
    val avatar: ProfileImage? get() = friend.image
}
