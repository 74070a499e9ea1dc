/*
 * One friend in the donate list, identified by scid and carrying what the row displays.
 */
package app.donate

import app.ui.Overlappable
import com.sellerex.id.R
import com.sellerex.id.model.IdRelationshipStatus
import com.sellerex.id.model.ProfileImage

data class FriendRow(val scid:String, val name: String?, val image: ProfileImage, val relationship: IdRelationshipStatus?, val gameNickname: String?): Overlappable {
    /**
     * Compares the displayed fields name, image and game nickname, and ignores scid and
     * relationship.
     */
    override fun overlaps(other: Overlappable): Boolean {
        return other is FriendRow && other.name == this.name && other.image == this.image && other.gameNickname == gameNickname
    }
    /**
     * Matches on scid alone, whatever the displayed fields are.
     */
    override fun covers(other: Overlappable): Boolean {
        return other is FriendRow && other.scid == scid
    }
    override val layoutRes = R.layout.fragment_donate_list_friend
}
