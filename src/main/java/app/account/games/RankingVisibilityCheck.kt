/*
 * Returns true only when the game name is set and appears in the SHOW_GAME_FRIENDS_RANKING remote
 * list; a missing list gives false.
 */
package app.account.games

import app.ui.RemoteConfigKey
import com.sellerex.id.SupercellId

class RankingVisibilityCheck(
        private val fragment: GameFragment
) : () -> Boolean {
    override fun invoke(): Boolean {
        return fragment.gameName?.let {
            val config = SupercellId.getRemoteConfigurationListOfStrings(RemoteConfigKey.SHOW_GAME_FRIENDS_RANKING)
            config?.contains(it)
        } ?: false
    }
}
