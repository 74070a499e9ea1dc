/*
 * A row showing one season, which may be null; any SeasonRow covers another, and two overlap only
 * when their seasons are equal.
 */
package app.account.games

import app.ui.Overlappable
import com.sellerex.id.R
import com.sellerex.id.model.IdSeason

data class SeasonRow(val season: IdSeason?) : Overlappable {
    override fun overlaps(other: Overlappable): Boolean = other is SeasonRow && other.season == season

    override val layoutRes: Int = R.layout.fragment_game_list_season

    override fun covers(other: Overlappable): Boolean = other is SeasonRow
}
