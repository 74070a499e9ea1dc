/*
 * Describes one shop product as its product ID and a quantity.
 */
package com.sellerex.id

data class IdShopProduct(val productId: String, val quantity: Int)
