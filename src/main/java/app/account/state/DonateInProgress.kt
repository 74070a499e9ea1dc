/*
 * A plain value holding the game, pass type and scid of a donation.
 */
package app.account.state

import app.account.SeasonPassType

public final data class DonateInProgress(
    val game: String,
    val type: SeasonPassType,
    val scid: String
)
