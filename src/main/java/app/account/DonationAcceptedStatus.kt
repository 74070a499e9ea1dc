/*
 * Data-free singleton status, returned by ShopItem when the status is donation accepted.
 */
package app.account


object DonationAcceptedStatus : ShopItemStatus() {

    override fun toString() = "DonationAccepted"

}
