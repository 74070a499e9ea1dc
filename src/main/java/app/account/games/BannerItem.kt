/*
 * Singleton banner item that overlaps every item, covers only itself and is ranked by its banner
 * layout id.
 */
package app.account.games

import app.ui.Overlappable
import com.sellerex.id.R

object BannerItem : Overlappable {
    override fun overlaps(other: Overlappable) = true
    override fun covers(other: Overlappable) = other is BannerItem
    override val priority get() = R.layout.fragment_game_list_banner
}
