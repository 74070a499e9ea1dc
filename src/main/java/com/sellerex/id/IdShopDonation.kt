package com.sellerex.id

import com.sellerex.id.model.ProfileImage

/**
 * A shop item another player gave this one, for the game (delegate setShopItems).
 */
data class IdShopDonation(
        val id: String,
        val productId: String,
        val fromScid: String?,
        val fromName: String?,
        val fromImage: ProfileImage
)
