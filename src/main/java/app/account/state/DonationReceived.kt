/*
 * Adds shopItem to the received donations of a Left shop state, first filtering out any entry with
 * the same id.
 */
package app.account.state

import app.account.ShopItem
import app.ui.Left
import app.ui.Right

data class DonationReceived(val shopItem: ShopItem) : (ShopData?) -> ShopData? {
    override fun invoke(it: ShopData?): ShopData? {
        // Delivering the same item twice leaves one copy at the list's end; a Right is rewrapped
        // unchanged and null stays null.
        return it?.copy(
            shopItems = when (val shopItems = it.shopItems) {
                is Left -> Left(
                    shopItems.value.copy(
                        donationsReceived = shopItems.value.donationsReceived
                            .filterNot { it.id == shopItem.id } + shopItem
                    )
                )
                is Right -> Right(shopItems.value)
            }
        )
    }
}
