package app.account.state

import app.account.ShopItem

/**
 * Failure callback for a declined item: it rolls the store back with RollbackDonationAction and
 * ignores the exception.
 */
internal class ShopItemFailure(val store: ShopStore, val item: ShopItem) : (Exception) -> Unit {

    override fun invoke(failure: Exception) {
        this.store.update(RollbackDonationAction(this.item))
    }
}
