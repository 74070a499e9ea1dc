/*
 * Shop item status for a received donation: sender, name, image and time.
 */
package app.account

import com.sellerex.id.model.ProfileImage
import java.util.Date

data class DonationReceived(
        val fromScid: String?,
        val name: String?,
        val image: ProfileImage,
        val timestamp: Date?
) : ShopItemStatus()
