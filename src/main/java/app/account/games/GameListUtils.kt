/*
 * Builds game list rows in three ways: it inserts spacers between rows, decides corner rounding
 * from neighbouring spacers, and narrows shop data to one game group's season passes. addSpacers
 * and the rounding checks share spacerRow, and the checks find spacers by comparing rows with it.
 */
package app.account.games

import app.account.IdShopItems
import app.account.SeasonPassType
import app.account.ShopItem
import app.account.state.ShopData
import app.ui.DividerRow
import app.ui.ErrorRow
import app.ui.Left
import app.ui.Overlappable
import app.ui.Right

val spacerRow: Overlappable =
    DividerRow()

// Puts a spacer between consecutive rows, except next to error rows.
fun addSpacers(items: List<Overlappable>): ArrayList<Overlappable> =
    ArrayList<Overlappable>().also {
        var i = 0
        for (item in items)
            // Rows A, B become A, spacer, B, while A, Error, B gets no spacers. The first item
            // never gets a spacer, so it.last() is only read on a non-empty list.
            it += (if (i++ != 0 && item !is ErrorRow && it.last() !is ErrorRow) listOf(spacerRow, item) else listOf(item))
    }

fun ShopData.filterSeasonPassGroup(group: String): ShopData {
    // Only the Left case is filtered, each of its four lists down to this group's season passes; a
    // Right value is rewrapped unchanged.
    val filteredShopItems = when (val shopItems = shopItems) {
        is Left -> shopItems.value.run {
            Left(
                IdShopItems(
                    inventory.filterSeasonPassesFor(group),
                    donationsSent.filterSeasonPassesFor(group),
                    donationsReceived.filterSeasonPassesFor(group),
                    claimsInProgress.filterSeasonPassesFor(group)
                )
            )
        }
        is Right -> Right(shopItems.value)
    }
    val dipsInGroup = donateInProgress.filter { it.game == group && it.type == SeasonPassType.SEASON_PASS }.toSet()
    return ShopData(filteredShopItems, dipsInGroup)
}

fun List<ShopItem>.filterSeasonPassesFor(group: String): ArrayList<ShopItem> =
    filterTo(ArrayList()) { group in it.applications && it.type == SeasonPassType.SEASON_PASS }

/**
 * The first row is always rounded; any other row is rounded unless a spacer sits directly above
 * it.
 */
fun List<Overlappable>.shouldRoundTopCorners(position: Int): Boolean = position == 0 || this[position - 1] != spacerRow

fun List<Overlappable>.shouldRoundBottomCorners(position: Int): Boolean = position == size - 1 || this[position + 1] != spacerRow

/** [shouldRoundTopCorners] of [items] at [position], as the game list binds its rows. */
fun shouldRoundTopCorners(position: Int, items: List<Overlappable>): Boolean = items.shouldRoundTopCorners(position)

/** [shouldRoundBottomCorners] of [items] at [position], as the game list binds its rows. */
fun shouldRoundBottomCorners(position: Int, items: List<Overlappable>): Boolean = items.shouldRoundBottomCorners(position)
