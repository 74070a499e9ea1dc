/*
 * The current user's own row in the game list, carrying the account, profile image, nickname and
 * score.
 */
package app.account.games

import app.ui.Overlappable
import com.sellerex.id.R
import com.sellerex.id.model.IdSocialAccount
import com.sellerex.id.model.MyProfileImage

data class OwnRow constructor(val account: IdSocialAccount, override val name: String?, val image: MyProfileImage, val gameNickname: String?, override val score: Int?, val scoreDigits: Int) : GameRow {
    override val layoutRes: Int = R.layout.fragment_game_list_own

    /**
     * Overlap compares every field except account, so two rows that differ only in account still
     * count as the same content.
     */
    override fun overlaps(other: Overlappable): Boolean =
        other is OwnRow && other.name == name && other.image == image && other.gameNickname == gameNickname && other.score == score && other.scoreDigits == scoreDigits

    override fun covers(other: Overlappable): Boolean = other is OwnRow
}
