package app.profile

import android.view.View
import app.ui2.getMainActivity
import com.sellerex.id.ui.game.GameFragment

class GameRowClickListener(val adapter: GameListAdapter, val gameId: String) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Navigates with no transition. Does nothing when the fragment has no MainActivity.
        adapter.fragment.getMainActivity()?.navigateTo(
            GameFragment.BackStackEntry(adapter.fragment.profile, gameId),
            null
        )
    }
}
