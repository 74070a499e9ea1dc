/*
 * Data-free singleton status, returned by ShopItem when the JSON status is available.
 */
package app.account


object AvailableStatus : ShopItemStatus() {

    override fun toString() = "Available"

}
