/*
 * Wraps an IdGame as a list row whose priority is the game row layout id and which is equal to any
 * other GameRow with the same game.
 */
package app.profile

import app.account.IdGame
import app.ui.Overlappable
import com.sellerex.id.R

class GameRow(public val game: IdGame) : Overlappable {
    override val priority: Int

    init {
        this.priority = R.layout.fragment_profile_list_item_game
    }

    /**
     * Two game rows overlap when both are connected or both are not, whatever their games.
     */
    override fun overlaps(other: Overlappable): Boolean {
        return if (other !is GameRow) false else other.game.isConnected == game.isConnected
    }

    override fun covers(other: Overlappable): Boolean {
        return other is GameRow && other.game == game
    }

    override fun toString(): String {
        return "GameRow(game=$game)"
    }

    override fun equals(other: Any?): Boolean {
        return if (this !== other) other is GameRow && game == other.game else true
    }

    override fun hashCode(): Int {
        return game.hashCode()
    }
}
