/*
 * Failure callback that switches on its kind; kind 1 sends a rollback action for the item to the
 * shop store.
 */
package app.ui

import app.account.ShopItem
import app.account.state.RollbackDonationAction
import app.account.state.ShopStore

/**
 * The shop's failure callbacks, by kind. Kind 1: accepting [item] failed, so the store rolls the
 * item back to what it was before.
 */
class IndexedCallback(val kind: Int, val store: ShopStore, val item: ShopItem) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        // Any kind other than 1 ignores the exception.
        when (kind) {
            1 -> store.update(RollbackDonationAction(item))
        }
    }
}
