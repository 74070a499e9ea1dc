/*
 * Opens the game screen for a new game row with a GameRevealTransition built from the row's
 * newSystemImageView. It uses the view captured at construction, not the clicked one. Nothing
 * happens when the fragment has no main activity.
 */
package app.profile

import android.view.View
import app.ui2.mainActivity
import com.sellerex.id.R
import app.account.games.GameFragment
import com.sellerex.id.view.SweepImageView

class GameNewRowClickListener(
    val view: View,
    val adapter: GameListAdapter,
    val gameId: String
) : View.OnClickListener {
    override fun onClick(view2: View) {
        val activity = adapter.fragment.mainActivity
        if (activity != null) {
            activity.navigateTo(
                GameFragment.BackStackEntry(adapter.fragment.profile, gameId),
                GameRevealTransition(
                    activity,
                    gameId,
                    view.findViewById<SweepImageView>(R.id.newSystemImageView)
                )
            )
        }
    }
}
