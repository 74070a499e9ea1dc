/*
 * A list row for one received donation, compared with other donation rows by status and by id.
 */
package app.messages

import app.account.DonationReceived
import app.account.ShopItem
import app.ui.Overlappable
import com.sellerex.id.R
import java.util.Date

data class ReceivedDonationRow(val shopItem: ShopItem) : Overlappable {
    override val layoutRes: Int = R.layout.fragment_messages_list_item_friend_request

    /**
     * Two donation rows overlap when their statuses are equal.
     */
    override fun overlaps(other: Overlappable) = when (other) {
        is ReceivedDonationRow -> other.shopItem.status == shopItem.status
        else -> false
    }

    /**
     * One donation row covers another when both have the same shop item id.
     */
    override fun covers(other: Overlappable) = when (other) {
        is ReceivedDonationRow -> other.shopItem.id == shopItem.id
        else -> false
    }

    /**
     * The priority is the layout resource id.
     */
    override val priority get() = layoutRes

    val date: Date
        get() = (shopItem.status as? DonationReceived)?.timestamp ?: Date()
}
