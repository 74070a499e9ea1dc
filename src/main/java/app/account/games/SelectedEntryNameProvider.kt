package app.account.games

import app.navigation.backStackEntry
import com.sellerex.id.ui.game.`GameFragment$BackStackEntry`

class SelectedEntryNameProvider(val fragment: GameFragment) : () -> String? {

    override fun invoke(): String? {
        // A null entry yields null; an entry of another type throws.
        val backStackEntry = fragment.backStackEntry as `GameFragment$BackStackEntry`?
        return backStackEntry?.gameName
    }

}
