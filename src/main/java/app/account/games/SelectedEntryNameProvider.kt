/*
 * Returns the game name stored on the fragment's back stack entry, or null when there is no entry.
 */
package app.account.games

import app.api.TransitionUtils

class SelectedEntryNameProvider(val fragment: GameFragment) : () -> String? {

    override fun invoke(): String? {
        val backStackEntry = TransitionUtils.getBackStackEntry(fragment) as GameFragment.BackStackEntry?
        return backStackEntry?.gameName
    }

}
