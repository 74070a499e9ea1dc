/*
 * Removes one entry from the received donations of shop data held as Left, leaving null input and
 * a Right value as they are.
 */
package app.account.state

import app.account.ShopItem
import app.ui.Left
import app.ui.Right

data class DonationReceivedInProgress(val shopItem: ShopItem) : (ShopData?) -> ShopData? {

    override fun invoke(shopItems: ShopData?): ShopData? {
        return shopItems?.let {
            it.copy(shopItems = when (val items = it.shopItems) {
                is Left -> {
                    val shopItems = items.value
                    // Every entry with the item's id is dropped, and no match leaves the list as
                    // it was.
                    val newDonations = shopItems.donationsReceived.filter { it.id != shopItem.id }
                    Left(shopItems.copy(donationsReceived = newDonations))
                }
                is Right -> Right(items.value)
            })
        }
    }
}
