/*
 * A row holding the shop passes to show; it covers any PassesRow and overlaps one only when the
 * pass lists are equal.
 */
package app.account.games

import app.account.ShopItem
import app.ui.Overlappable
import com.sellerex.id.R

data class PassesRow(val passes: List<ShopItem>) : Overlappable {
    override fun overlaps(other: Overlappable): Boolean = other is PassesRow && other.passes == passes

    override val layoutRes: Int = R.layout.fragment_game_list_passes

    override fun covers(other: Overlappable): Boolean = other is PassesRow
}
