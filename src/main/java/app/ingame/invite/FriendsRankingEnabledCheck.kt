/*
 * Returns true only when the remote friends-ranking list contains the fragment's game; a missing
 * list gives false.
 */
package app.ingame.invite

import app.ui.RemoteConfigKey
import com.sellerex.id.SupercellId

class FriendsRankingEnabledCheck(private val fragment: IngameInviteToPlayFragment) : () -> Boolean {
    override fun invoke(): Boolean =
        SupercellId.getRemoteConfigurationListOfStrings(RemoteConfigKey.SHOW_GAME_FRIENDS_RANKING)?.contains(fragment.app.game) == true
}
