/*
 * Reducer that puts a shop item back into received donations in place of any entry with the same
 * id; null data and the Right branch come back unchanged.
 */
package app.account.state

import app.account.ShopItem
import app.ui.Left
import app.ui.Right

data class RollbackDonationAction(val shopItem: ShopItem) : (ShopData?) -> ShopData? {
  override fun invoke(data: ShopData?): ShopData? {
    if (data == null) return null

    val newItems = when (val shopItems = data.shopItems) {
      is Left -> {
        // Drop any received donation with the same id, then append the rolled-back item
        val newData = shopItems.value.let {
          // For example, [a, b, c] rolled back with a new b yields [a, c, b], so the item ends up
          // last.
          it.copy(donationsReceived = it.donationsReceived.filterNot { it.id == shopItem.id } + shopItem)
        }
        Left(newData)
      }
      is Right -> Right(shopItems.value)
    }

    return data.copy(shopItems = newItems)
  }

  override fun toString() = "RollbackDonationReceivedInProgress(shopItem=$shopItem)"
}
