/*
 * Adds a DonateInProgress entry for a game and scid to ShopData, leaving null as null. The public
 * constructor always uses the SEASON_PASS type.
 */
package app.account.state

import app.account.SeasonPassType
import app.collections.plusElement
internal data class Donate private constructor(
    private val game: String,
    private val type: SeasonPassType,
    private val scid: String,
) : Function1<ShopData?, ShopData?> {
    constructor(game: String, scid: String) : this(game, SeasonPassType.SEASON_PASS, scid)

    override fun invoke(value: ShopData?): ShopData? {
        return value?.copy(donateInProgress = value.donateInProgress.plusElement(DonateInProgress(game, type, scid)))
    }
}
