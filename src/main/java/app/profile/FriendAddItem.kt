/*
 * Is a single list entry that uses its layout id as priority, overlaps every item and covers only
 * itself.
 */
package app.profile

import app.ui.Overlappable
import com.sellerex.id.R

object FriendAddItem : Overlappable {

    override val priority: Int
        get() = R.layout.fragment_profile_list_item_friend_add

    override fun overlaps(item: Overlappable) = true

    override fun covers(item: Overlappable) = item == this
}
