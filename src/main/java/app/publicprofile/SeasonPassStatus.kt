package app.publicprofile

import app.account.state.ShopData

// The season pass checks of app.donate as the games tab calls them on its shop data.

/** How many season passes for [game] the player can still give. */
fun ShopData.countSeasonPassUnlocks(game: String): Int = app.donate.countSeasonPassUnlocks(this, game)

/** Whether a season pass for [game] was given, or is being given, to [userId]. */
fun ShopData.hasSeasonPass(game: String, userId: String): Boolean = app.donate.hasSeasonPass(this, game, userId)
