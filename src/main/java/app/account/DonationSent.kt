/*
 * Shop item status recording a sent donation and its recipient.
 */
package app.account


data class DonationSent(
        val toScid: String?
) : ShopItemStatus()
