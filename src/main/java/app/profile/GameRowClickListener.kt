/*
 * Opens the game screen for the row's game id with no transition; a fragment without a main
 * activity makes the click a no-op.
 */
package app.profile

import android.view.View
import app.ui2.mainActivity
import app.account.games.GameFragment

class GameRowClickListener(val adapter: GameListAdapter, val gameId: String) :
    View.OnClickListener {
    override fun onClick(view: View) {
        adapter.fragment.mainActivity?.navigateTo(
            GameFragment.BackStackEntry(adapter.fragment.profile, gameId),
            null
        )
    }
}
