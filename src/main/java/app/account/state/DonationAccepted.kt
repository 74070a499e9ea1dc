/*
 * Drops every sent donation whose id equals id from a Left shop state; a Right is rewrapped
 * unchanged and a null state stays null.
 */
package app.account.state

import app.ui.Left
import app.ui.Right

data class DonationAccepted(val id: String) : (ShopData?) -> ShopData? {
    override fun invoke(it: ShopData?): ShopData? {
        return it?.copy(
            shopItems = when (val shopItems = it.shopItems) {
                is Left -> Left(
                    shopItems.value.copy(donationsSent = shopItems.value.donationsSent.filterNot { it.id == id })
                )
                is Right -> Right(shopItems.value)
            }
        )
    }
}
