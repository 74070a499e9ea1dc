/*
 * Moves a shop item out of the received donations and into the inventory of a shop state. The
 * other variant of the items is kept unchanged, and a null state stays null.
 */
package app.account.state

import app.account.ShopItem
import app.ui.Left
import app.ui.Right

public final data class AcceptDonation(val shopItem: ShopItem) : (ShopData?) -> ShopData? {
    operator override fun invoke(receiver: ShopData?): ShopData? {
        val shopData = receiver
        if (shopData != null) {
            val items = shopData.shopItems
            // Inventory [a(1), b(2)] and donations [c(2)] with an item of id 2 give inventory [a,
            // item] and no donations. An existing inventory entry with the same id is dropped, and
            // the item is appended at the end rather than replaced in place.
            val newItems = when (items) {
                is Left -> {
                    val idShopItems = items.value
                    val filteredInventory = ArrayList<ShopItem>()
                    for (element in idShopItems.inventory) {
                        if (element.id != shopItem.id) {
                            filteredInventory.add(element)
                        }
                    }
                    val mergedInventory = filteredInventory + shopItem
                    val remainingDonations = ArrayList<ShopItem>()
                    for (element in idShopItems.donationsReceived) {
                        if (element.id != shopItem.id) {
                            remainingDonations.add(element)
                        }
                    }
                    Left(
                        idShopItems.copy(
                            inventory = mergedInventory,
                            donationsReceived = remainingDonations
                        )
                    )
                }
                is Right -> Right(items.value)
            }
            return shopData.copy(newItems)
        }
        return null
    }
}
