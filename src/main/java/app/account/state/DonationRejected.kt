/*
 * Moves a rejected sent donation back into the inventory of shop data held as Left, while null
 * input and a Right value pass through.
 */
package app.account.state

import app.account.AvailableStatus
import app.account.ShopItem
import app.ui.Left
import app.ui.Right

data class DonationRejected(val id: String) : (ShopData?) -> ShopData? {

    override fun invoke(shopItems: ShopData?): ShopData? {
        return shopItems?.let {
            it.copy(shopItems = when (val items = it.shopItems) {
                is Left -> {
                    var items2 = items.value
                    val shopItem = items2.donationsSent.find { it.id == id }
                    // An id with no sent donation leaves the data unchanged.
                    if (shopItem != null) {
                        // The item is rebuilt with AvailableStatus and appended to the inventory,
                        // and every sent entry with that id is dropped.
                        items2 = items2.copy(inventory = items2.inventory + ShopItem(shopItem.id, shopItem.productId, shopItem.type, shopItem.applications, AvailableStatus), donationsSent = items2.donationsSent.filter { it.id != id })
                    }
                    Left(items2)
                }
                is Right -> Right(items.value)
            })
        }
    }
}
