/*
 * Singleton header item whose priority is its layout id; it overlaps every item but covers only
 * itself.
 */
package app.profile

import app.ui.Overlappable
import com.sellerex.id.R

object PendingHeaderItem : Overlappable {
    override val priority = R.layout.fragment_profile_list_item_friend_pending_header
    override fun overlaps(other: Overlappable) = true
    override fun covers(other: Overlappable): Boolean = other == this
}
