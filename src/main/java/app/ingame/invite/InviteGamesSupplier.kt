/*
 * Returns the remote cross-game invite list plus the fragment's own game as a deduplicated set;
 * with no remote list, only that game.
 */
package app.ingame.invite

import app.ui.RemoteConfigKey
import com.sellerex.id.SupercellId

class InviteGamesSupplier(private val fragment: IngameInviteToPlayFragment) : () -> Set<String> {
    override fun invoke(): Set<String> {
        val local = listOf(fragment.app.game)
        val remote = SupercellId.getRemoteConfigurationListOfStrings(RemoteConfigKey.CROSS_GAME_INVITE_TO_PLAY_GAMES)
        return ((remote ?: listOf()) + local).toSet()
    }
}
