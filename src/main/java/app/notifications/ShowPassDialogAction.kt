/*
 * Shows an item-added event for the donated item, with a pass image named from its product key and
 * the donation notification as arguments. The ShopItem argument is ignored.
 */
package app.notifications

import android.app.Activity
import app.account.DonationReceivedNotification
import app.account.NotificationArgs
import app.account.ShopItem
import app.account.ItemAddedToInventory as ShopItemData
import app.collections.productKey
import com.sellerex.id.SupercellId

class ShowPassDialogAction(val state: DonationReceivedNotification) : (Activity, ShopItem) -> Unit {
    override fun invoke(activity: Activity, shopItem: ShopItem) {
        SupercellId.sharedServices.eventDispatcher.show(
                activity,
                ShopItemData(state.item, "pass_${productKey(state.item.applications)}.png", NotificationArgs(state))
        )
    }
}
