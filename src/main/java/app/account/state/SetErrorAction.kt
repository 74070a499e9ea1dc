/*
 * Reducer that moves shop data to the Right error branch holding the given error, whatever the
 * input, including null.
 */
package app.account.state

import app.collections.EmptySets
import app.ui.Right
import com.sellerex.id.util.NormalizedError

data class SetErrorAction(val exception: NormalizedError) : (ShopData?) -> ShopData? {
  /**
   * Discards prior data and resets donateInProgress to empty.
   */
  override fun invoke(data: ShopData?) = ShopData(shopItems = Right(exception), donateInProgress = EmptySets)

  override fun toString() = "SetError(exception=$exception)"
}
