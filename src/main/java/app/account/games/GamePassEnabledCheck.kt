/*
 * True only if the fragment's game name is listed in the remote config for showing the game pass,
 * and false otherwise.
 */
package app.account.games

import app.ui.RemoteConfigKey
import com.sellerex.id.SupercellId

class GamePassEnabledCheck(val fragment: GameFragment) : () -> Boolean {

    override fun invoke(): Boolean {
        val gameName = fragment.gameName
        return gameName?.let {
            SupercellId.getRemoteConfigurationListOfStrings(RemoteConfigKey.SHOW_GAME_PASS)?.contains(it)
        } == true
    }
}
