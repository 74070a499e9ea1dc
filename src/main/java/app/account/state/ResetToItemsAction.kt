/*
 * Reducer that sets the given items as the Left shop items; null input yields new data with empty
 * donateInProgress.
 */
package app.account.state

import app.account.IdShopItems
import app.collections.EmptySets
import app.ui.Left

data class ResetToItemsAction(val items: IdShopItems) : (ShopData?) -> ShopData? {
  override fun invoke(data: ShopData?): ShopData? = data?.copy(shopItems = Left(items))
    ?: ShopData(shopItems = Left(items), donateInProgress = EmptySets)

  override fun toString() = "ResetTo(items=$items)"
}
