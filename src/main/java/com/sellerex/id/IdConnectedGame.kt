package com.sellerex.id

/**
 * A game the current account is connected to (delegate connectedGames), by its system name.
 */
data class IdConnectedGame(val game: String)
