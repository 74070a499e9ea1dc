/*
 * Kind 0 returns the game name stored in a GameHeadFragment's back stack entry, or null; any other
 * kind completes a VideoSurfaceView's animationComplete and returns Unit.
 */
package app.account.games

import app.api.TransitionUtils
import app.profile.VideoSurfaceView
import app.account.games.GameFragment

class GameEntryLookup(val owner: Any, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (TransitionUtils.getBackStackEntry(owner as GameHeadFragment) as GameFragment.BackStackEntry?)?.gameName
            else -> {
                (owner as VideoSurfaceView).animationComplete.complete(Unit)
                Unit
            }
        }
    }
}
