package app.account.games

import app.model.GameAccount

/**
 * Reads the live profile, so each call reflects the latest value.
 */
class SelectedProfileProvider(val fragment: GameFragment) : () -> GameAccount? {

    override fun invoke(): GameAccount? {
        // Null when no profile is loaded or no game matches gameName.
        return fragment.profile.value?.games?.find { it.name == fragment.gameName }
    }

}
