package app.account.state

import app.account.AvailableStatus
import app.account.ShopItem
import app.concurrent.TaskRunner

/**
 * Success callback for buyItem: it applies RejectDonation, then uses TaskRunner to tell item
 * listeners the item is AvailableStatus, whatever the Boolean.
 */
internal class ShopItemSuccess(val store: ShopStore, val item: ShopItem) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        this.store.update(RejectDonation(this.item))
        TaskRunner.run(NotifyShopItemChanged(this.store, this.item.id, AvailableStatus))
    }
}
