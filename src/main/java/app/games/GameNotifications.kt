package app.games

import app.account.SeasonPassType
import app.account.state.ShopData

/** The count the games tab shows on its indicator. */
object GameNotifications {

    /**
     * The season passes held in the inventory (the items the games list counts per game); 0 while
     * the shop items are an error.
     */
    @JvmStatic
    fun count(shopData: ShopData): Int =
        shopData.shopItems.left?.inventory?.count { it.type == SeasonPassType.SEASON_PASS } ?: 0
}
