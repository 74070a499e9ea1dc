package app.account.state

import app.account.IdShopItems
import app.ui.Either
import com.sellerex.id.util.NormalizedError

/**
 * shopItems holds either the loaded items or a normalized error.
 */
public data class ShopData(val shopItems: Either<IdShopItems, NormalizedError>, val donateInProgress: Set<DonateInProgress>)
