/*
 * Turns shop data into the fragment's donation state and rebuilds the message list.
 */
package app.messages

import app.account.IdShopItems as DonatedItems
import app.account.state.ShopData
import app.ui.Left
import app.ui.Right

class MessagesStateUpdater(private val fragment: MessagesFragment) : Function1<ShopData?, Unit> {
    override fun invoke(data: ShopData?) {
        val shopItems = data?.shopItems
        // Null data or null items set the state back to null, which shows the loading state.
        fragment.donationsState = when (shopItems) {
            null -> null
            is Left -> Left((shopItems.value as DonatedItems).donationsReceived.map {
                ReceivedDonationRow(it)
            }.sortedWith(DateDescendingComparator()))
            is Right -> Right(shopItems.value)
        }
        // The list is rebuilt on every update, including the null case.
        fragment.buildMessageList()
    }
}
