/*
 * A header row that overlaps any row and covers only itself.
 */
package app.account.games

import app.ui.Overlappable
import com.sellerex.id.R

object GameListHeaderRow : Overlappable {
    override val layoutRes: Int = R.layout.fragment_game_list_header

    override fun overlaps(other: Overlappable): Boolean = true

    override fun covers(other: Overlappable): Boolean = other is GameListHeaderRow
}
