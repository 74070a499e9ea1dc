/*
 * Removes the in-progress claim with a given token from the shop state; other item variants and a
 * null state pass through unchanged.
 */
package app.account.state

import app.account.ClaimInProgressStatus
import app.ui.Left
import app.ui.Right

public final data class ClaimCompleted(val claimToken: String) : (ShopData?) -> ShopData? {
    operator override fun invoke(receiver: ShopData?): ShopData? {
        val shopData = receiver
        if (shopData != null) {
            val items = shopData.shopItems
            val newItems = when (items) {
                is Left -> {
                    val idShopItems = items.value
                    Left(
                        idShopItems.copy(
                            claimsInProgress = idShopItems.claimsInProgress.filter { claim ->
                                (claim.status as? ClaimInProgressStatus)?.claimToken != claimToken
                            }
                        )
                    )
                }
                is Right -> Right(items.value)
            }
            return shopData.copy(newItems)
        }
        return null
    }
}
