/*
 * Notification for a received donation that cannot be dismissed; two instances are equal when
 * their shop items are equal, whatever their names.
 */
package app.account

class DonationReceivedNotification (
    val item: ShopItem,
    val name: String,
    args: NotificationArgs
): VisibleNotification(args) {
    override val isDismissible = false
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return item == (other as DonationReceivedNotification).item
    }
    override fun hashCode() = item.hashCode()
}
