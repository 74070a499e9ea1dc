/*
 * Returns the profile stored on the game fragment's back stack entry, or null when there is no
 * entry.
 */
package app.account.games

import app.api.TransitionUtils
import com.sellerex.id.model.IdProfile

class EntryAvatarProvider(val fragment: GameFragment) : () -> IdProfile? {

    override fun invoke(): IdProfile? {
        val backStackEntry = TransitionUtils.getBackStackEntry(fragment) as GameFragment.BackStackEntry?
        return backStackEntry?.profile
    }

}
