/*
 * Removes the DonateInProgress built from game, type and scid from the shop state's
 * donateInProgress; a null state stays null and every other field is copied as is.
 */
package app.account.state

import app.account.SeasonPassType

data class DonateDone(val game: String, val type: SeasonPassType, val scid: String) : (ShopData?) -> ShopData? {
    override fun invoke(it: ShopData?): ShopData? {
        // Removes only the first matching in-progress donation
        return it?.copy(
            donateInProgress = it.donateInProgress - DonateInProgress(game, type, scid)
        )
    }
}
