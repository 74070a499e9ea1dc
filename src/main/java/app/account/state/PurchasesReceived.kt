/*
 * Puts purchased items at the front of the inventory of Left shop data, replacing existing entries
 * that have the same ids.
 */
package app.account.state

import app.account.ShopItem
import app.ui.Left
import app.ui.Right

data class PurchasesReceived(val items: List<ShopItem>) : (ShopData?) -> ShopData? {

    override fun invoke(shopItems: ShopData?): ShopData? {
        return shopItems?.let {
            val ids = items.map { it.id }.toSet()
            it.copy(shopItems = when (val items = it.shopItems) {
                is Left -> {
                    val shopItems = items.value
                    val newInventory = shopItems.inventory.filter { it.id !in ids }
                    // Example: purchases [b] applied to an inventory of [a, b] give [b, a].
                    Left(shopItems.copy(inventory = this@PurchasesReceived.items + newInventory))
                }
                is Right -> Right(items.value)
            })
        }
    }
}
