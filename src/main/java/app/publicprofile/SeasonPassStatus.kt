package app.publicprofile

import app.account.state.ShopData

// The season pass check of app.donate as the games tab calls it on its shop data (naming userId).

/** Whether a season pass for [game] was given, or is being given, to [userId]. */
fun ShopData.hasSeasonPass(game: String, userId: String): Boolean = app.donate.hasSeasonPass(this, game, userId)
