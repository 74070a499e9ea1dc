/*
 * Drops the received donation that has the given item's id from Left shop data, while null input
 * and a Right value pass through unchanged.
 */
package app.account.state

import app.account.ShopItem
import app.ui.Left
import app.ui.Right

data class RejectDonation(val shopItem: ShopItem) : (ShopData?) -> ShopData? {

    override fun invoke(shopItems: ShopData?): ShopData? {
        return shopItems?.let {
            it.copy(shopItems = when (val items = it.shopItems) {
                is Left -> {
                    val shopItems = items.value
                    // Matching is by id only.
                    val newDonations = shopItems.donationsReceived.filter { it.id != shopItem.id }
                    Left(shopItems.copy(donationsReceived = newDonations))
                }
                is Right -> Right(items.value)
            })
        }
    }
}
