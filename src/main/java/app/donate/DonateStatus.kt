/*
 * Answers season-pass questions about one game from ShopData: whether a friend already has a pass
 * from the user, and how many passes remain to give.
 */
package app.donate

import app.account.AvailableStatus
import app.account.DonationSent
import app.account.SeasonPassType
import app.account.state.ShopData
import app.ui.DividerRow

/**
 * True for a sent season-pass donation to scid for this game, or for one still in
 * donateInProgress. If shop items failed, only the in-progress list is checked.
 */
fun hasSeasonPass(data: ShopData, game: String, scid: String): Boolean {
    return data.shopItems.left?.donationsSent?.find { it.applications.contains(game) && it.type == SeasonPassType.SEASON_PASS && (it.status as? DonationSent)?.toScid == scid } != null
        || data.donateInProgress.find { it.game == game && it.type == SeasonPassType.SEASON_PASS && it.scid == scid } != null
}

/**
 * Available passes in the inventory minus donations still queued; for example, 3 available and 1
 * queued gives 2. The result is 0 when shop items failed.
 */
fun countSeasonPassUnlocks(data: ShopData, game: String): Int {
    val inventory = data.shopItems.left?.inventory ?: return 0
    val completed = inventory.count {
        it.applications.contains(game) && it.type == SeasonPassType.SEASON_PASS && it.status == AvailableStatus
    }
    val inQueue = data.donateInProgress.count { it.game == game && it.type == SeasonPassType.SEASON_PASS }
    return completed - inQueue
}


/** The extension forms of [hasSeasonPass] and [countSeasonPassUnlocks] the donate rows call. */
@JvmName("hasSeasonPassOf")
fun ShopData.hasSeasonPass(game: String, scid: String): Boolean = hasSeasonPass(this, game, scid)

/**
 * JvmName stops these extensions from clashing on the JVM with the top-level functions, which
 * compile to the same parameter list.
 */
@JvmName("countSeasonPassUnlocksOf")
fun ShopData.countSeasonPassUnlocks(game: String): Int = countSeasonPassUnlocks(this, game)

/**
 * One shared row that DonateFragment places between neighbouring friend rows.
 */
val divider = DividerRow(null)
