/*
 * A visible notification listing received shop items with an optional summary product, a count and
 * a token. It is never dismissible.
 */
package app.account

class PurchasesReceivedNotification(

        val summary: ShopProduct?,

        val count: Int,

        val items: List<ShopItem>,

        val token: String,

        normalArgs: NotificationArgs

) : VisibleNotification(normalArgs) {

    override val isDismissible get() = false

    /**
     * Only items decide equality; summary, count and token are ignored, and the lists are compared
     * element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass !== other?.javaClass) return false

        other as PurchasesReceivedNotification

        if (items != other.items) return false

        return true
    }

    /**
     * Derived from items alone to match equals.
     */
    override fun hashCode(): Int {
        return items.hashCode()
    }

}
