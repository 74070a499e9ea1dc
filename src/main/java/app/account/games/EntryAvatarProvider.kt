package app.account.games

import app.navigation.backStackEntry
import com.sellerex.id.model.IdProfile
import com.sellerex.id.ui.game.`GameFragment$BackStackEntry`

class EntryAvatarProvider(val fragment: GameFragment) : () -> IdProfile? {

    override fun invoke(): IdProfile? {
        // A null entry yields null; an entry of another type throws.
        val backStackEntry = fragment.backStackEntry as `GameFragment$BackStackEntry`?
        return backStackEntry?.profile
    }

}
