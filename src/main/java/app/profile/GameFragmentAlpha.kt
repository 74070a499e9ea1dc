package app.profile

import app.account.games.GameFragment

/**
 * The new-game reveal hides the game screen under its video and shows it again afterwards; the
 * fragment's rankingAlpha setter refreshes the bound rows.
 */
internal fun GameFragment.setAlphaAndRefresh(alpha: Float) {
    rankingAlpha = alpha
}
