/*
 * Runs one of two actions picked by id. For id 0 it returns true only when the fragment's game is
 * missing or has no account and the game name is in the SHOW_GAME_REWARD remote list. Other ids
 * make the reveal's view visible.
 */
package app.account.games

import android.view.View
import app.profile.GameRevealTransition
import app.ui.RemoteConfigKey
import com.sellerex.id.SupercellId

class GameConditionLambda(
    private val target: Any,
    private val id: Int
) : () -> Any {
    override fun invoke(): Any = when (id) {
        0 -> {
            val fragment = target as GameFragment
            fragment.game?.takeIf { it.hasAccount } == null &&
                fragment.gameName?.let {
                    val config = SupercellId.getRemoteConfigurationListOfStrings(RemoteConfigKey.SHOW_GAME_REWARD)
                    config?.contains(it)
                } ?: false
        }
        else -> {
            (target as GameRevealTransition).viewRef.get()?.visibility = View.VISIBLE
            Unit
        }
    }
}
