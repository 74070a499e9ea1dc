/*
 * Immutable list row for one friend in a game list, ranked by the friend row layout id.
 */
package app.account.games

import app.ui.Overlappable
import com.sellerex.id.R
import com.sellerex.id.model.IdRelationshipStatus
import com.sellerex.id.model.IdSocialAccount
import com.sellerex.id.model.ProfileImage

data class FriendRow(
    val account: IdSocialAccount,
    override val name: String?,
    val image: ProfileImage,
    val relationship: IdRelationshipStatus,
    val gameNickname: String?,
    override val score: Int?,
    val scoreDigits: Int,
) : GameRow {

    override val priority get() = R.layout.fragment_game_list_friend

    /**
     * Compares every displayed field except the account, so rows that show the same content
     * overlap.
     */
    override fun overlaps(other: Overlappable): Boolean {
        return other is FriendRow &&
            other.name == name &&
            other.image == image &&
            other.relationship == relationship &&
            other.gameNickname == gameNickname &&
            other.score == score &&
            other.scoreDigits == scoreDigits
    }

    /**
     * Identity check: rows cover each other when they refer to the same social account.
     */
    override fun covers(other: Overlappable): Boolean {
        return other is FriendRow &&
            other.account == account
    }

}
