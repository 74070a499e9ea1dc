package com.sellerex.id

/**
 * A shop item being claimed in the game (delegate setShopItems); the game completes the claim
 * with the token.
 */
data class IdShopClaimInProgress(
        val id: String,
        val productId: String,
        val claimToken: String
)
