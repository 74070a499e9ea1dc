/*
 * Singleton invite-all row that matches only itself under both overlaps and covers, and uses its
 * own layout as view type.
 */
package app.ingame.invite

import app.ui.Overlappable
import com.sellerex.id.R

internal object InviteAllItem : Overlappable {
    override fun overlaps(other: Overlappable) = other == this
    override fun covers(other: Overlappable) = other == this
    override val viewType get() = inviteAllViewType

    val inviteAllViewType = R.layout.fragment_ingame_invite_to_play_list_item_invite_all
}
