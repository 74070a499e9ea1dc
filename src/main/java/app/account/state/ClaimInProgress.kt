/*
 * Moves a shop item out of inventory into claims in progress when ShopData items hold a Left. A
 * Right is rewrapped unchanged, and null stays null.
 */
package app.account.state

import app.account.ShopItem
import app.collections.append
import app.ui.Left
import app.ui.Right

internal data class ClaimInProgress(
    private val shopItem: ShopItem,
) : Function1<ShopData?, ShopData?> {
    override fun invoke(value: ShopData?): ShopData? {
        // Filtering by id before appending keeps one claim entry per id.
        return value?.copy(items = when (val items = value.items) {
            is Left -> Left(items.value.copy(
                inventory = items.value.inventory.filter { it.id != shopItem.id },
                claimsInProgress = items.value.claimsInProgress.filter { it.id != shopItem.id }.append(shopItem)
            ))
            is Right -> Right(items.value)
        })
    }
}
