/*
 * A notification for a shop item added to the inventory, which cannot be dismissed.
 */
package app.account

class ItemAddedToInventory(
    val shopItem: ShopItem,
    val imageKey: String,
    args: NotificationArgs) : VisibleNotification(args) {

    override val isDismissible = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass instance is never equal, and compares only
        // the item and image key, matching hashCode.
        if (javaClass != other?.javaClass) return false

        other as ItemAddedToInventory

        if (shopItem != other.shopItem) return false
        if (imageKey != other.imageKey) return false

        return true
    }

    override fun hashCode(): Int {
        var result = shopItem.hashCode()
        result = 31 * result + imageKey.hashCode()
        return result
    }
}
