package app.account.games

import app.api.getBackStackEntry
import app.profile.VideoSurfaceView
import com.sellerex.id.ui.game.GameFragment

/**
 * Kind 0 returns the back stack entry's gameName, or null when there is no entry.
 */
class GameEntryLookup(val owner: Any, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> getBackStackEntry<GameHeadFragment, GameFragment.BackStackEntry>(owner as GameHeadFragment)?.gameName
            else -> {
                (owner as VideoSurfaceView).animationComplete.m(Unit)
                // Other kinds call animationComplete.m and return Unit.
                Unit
            }
        }
    }
}
