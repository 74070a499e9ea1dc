/*
 * Wraps the shop items that ShopItem.IMAGE_FACTORY parses from a JSON array in an IdShopItems.
 */
package api

import app.account.IdShopItems
import app.account.ShopItem
import app.account.ShopItemsFactory
import org.json.JSONArray

class ShopItemsParser(private val receiver: ShopItemsFactory) : (JSONArray) -> IdShopItems {
  override fun invoke(p1: JSONArray): IdShopItems {
    return IdShopItems(ShopItem.IMAGE_FACTORY.fromJsonArray(p1))
  }
}
