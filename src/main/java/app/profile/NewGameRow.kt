/*
 * Row for a game in the new-game list. Every new-game row overlaps the others, but one covers
 * another only when their games are equal.
 */
package app.profile

import app.account.IdGame
import app.ui.Overlappable
import com.sellerex.id.R

data class NewGameRow(val game: IdGame) : Overlappable {
  override val priority = R.layout.fragment_profile_list_item_new_game

  override fun overlaps(other: Overlappable) = other is NewGameRow

  override fun covers(other: Overlappable): Boolean {
    return (other as? NewGameRow)?.game == game
  }
}
