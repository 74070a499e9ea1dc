package app.account.state

import app.account.IdShopItems
import app.ui.Either
import com.sellerex.id.util.NormalizedError

/**
 * shopItems holds either the loaded items or a normalized error.
 */
public data class ShopData(val shopItems: Either<IdShopItems, NormalizedError>, val donateInProgress: Set<DonateInProgress>) {
    /** [shopItems] under the reducers' name. */
    val items: Either<IdShopItems, NormalizedError>
        get() = shopItems

    /** A copy with other items, as the reducers write it. */
    fun copy(items: Either<IdShopItems, NormalizedError>): ShopData = copy(shopItems = items)
}
