/*
 * Handlers for shop-item outcomes: an accepted donation updates the store and then hands a change
 * notice to TaskRunner, while a donated season pass only updates the store. ImageUploadCallback is
 * the interface that hears the new status by item id.
 */
package app.account.state

import app.account.ShopItem
import app.account.ShopItemStatus
import app.concurrent.TaskRunner

/** Hears that a shop item changed its status (e.g. a received donation was accepted elsewhere). */
interface ImageUploadCallback {
    fun onResult(id: String, status: ShopItemStatus)
}

/** A received donation was accepted: it moves into the inventory, and the listeners hear its new status. */
internal class RedeemItemHandler(val store: ShopStore) : (ShopItem) -> Unit {
    override fun invoke(item: ShopItem) {
        // The store is updated before the notice task is handed to TaskRunner. It carries the
        // item's id and status as received.
        store.update(AcceptDonation(item))
        TaskRunner.run(NotifyShopItemChanged(store, item.id, item.status))
    }
}

/** A season pass was donated: the sent donation is recorded. */
internal class ImageUploadResultHandler(val store: ShopStore) : (ShopItem) -> Unit {
    override fun invoke(item: ShopItem) {
        store.update(Donated(item))
    }
}
