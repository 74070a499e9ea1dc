/*
 * The reward header row of the game list; it overlaps every row and covers only itself.
 */
package app.account.games

import app.ui.Overlappable
import com.sellerex.id.R

object GameListRewardHeaderRow : Overlappable {
    override val layoutRes: Int = R.layout.fragment_game_list_reward

    override fun overlaps(other: Overlappable): Boolean = true

    override fun covers(other: Overlappable): Boolean = other is GameListRewardHeaderRow
}
