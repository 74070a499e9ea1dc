/*
 * Describes the invite-all row and its layout. overlaps requires equal friendsCount and
 * friendsDidExist, while covers accepts any other AddAllRow.
 */
package app.friends

import app.ui.Overlappable
import com.sellerex.id.R

data class AddAllRow(val friendsCount: Int, val friendsDidExist: Boolean) : Overlappable {

    override val layoutRes: Int = R.layout.fragment_ingame_friends_list_item_invite_all
    override fun overlaps(other: Overlappable): Boolean {
        if (other !is AddAllRow) return false
        return (friendsCount == other.friendsCount) && (friendsDidExist == other.friendsDidExist)
    }

    override fun covers(other: Overlappable): Boolean = other is AddAllRow
}
