/*
 * Records a donated item in the shop data: it leaves the inventory and takes the place of any sent
 * donation with the same id.
 */
package app.account.state

import app.account.ShopItem
import app.ui.Left
import app.ui.Right

data class Donated(val item: ShopItem) : (ShopData?) -> ShopData? {
    override fun invoke(it: ShopData?): ShopData? {
        return it?.copy(
            shopItems = when (val shopItems = it.shopItems) {
                is Left -> Left(
                    shopItems.value.copy(
                        inventory = shopItems.value.inventory.filter { it.id != item.id },
                        donationsSent = shopItems.value.donationsSent.filterNot { it.id == item.id } + item
                    )
                )
                is Right -> Right(shopItems.value)
            }
        )
    }
}
