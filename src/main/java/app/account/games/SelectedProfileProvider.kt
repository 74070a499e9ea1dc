package app.account.games

import app.account.IdGame

/**
 * Reads the profile the back stack entry was opened with.
 */
class SelectedProfileProvider(val fragment: GameFragment) : () -> IdGame? {

    override fun invoke(): IdGame? {
        // Null when no profile is loaded or no game matches gameName.
        return fragment.profile?.games?.find { it.name == fragment.gameName }
    }

}
