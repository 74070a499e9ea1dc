/*
 * Refreshes one game row's status views each time it is invoked. It takes the shape of an
 * Observable callback but ignores both arguments and reads the fragment's current gameStates and
 * presenter instead. Its result is the online dot plus the donate and donate-pending groups.
 */
package app.publicprofile

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import app.donate.countSeasonPassUnlocks
import app.donate.hasSeasonPass
import app.ui.Overlappable
import com.sellerex.id.R
import java.util.Observable

class GameItemBinder(
        val m: SystemAdapter,
        val row: Overlappable? ,
        val containerView: View,
        val accountId: String? ,
        val canDonate: Boolean,
        val gameKey: String
): (Observable?, Any?) -> Unit {
    override fun invoke(p1: Observable?, p2: Any?) {
        val states = (m.fragment as ProfileGamesFragment).gameStates
        // The row counts as online when any gameStates entry has a key whose game equals the row's
        // connected id and a value that is online. A null state map means offline.
        val isOnline = (states?.entries?.firstOrNull {
            (row as GameRow).connected.id == it.key.game && it.value.isOnline
        }) != null
        val onlineStatusIndicator = containerView.findViewById<ImageView>(R.id.onlineStatusIndicator)
        onlineStatusIndicator.visibility = if (isOnline) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Without an account id or donation rights, both donate groups keep whatever visibility
        // they already had.
        if (accountId != null && canDonate) {
            val presenter = (m.fragment as ProfileGamesFragment).presenter
            val hasSeasonPass = presenter?.countSeasonPassUnlocks(gameKey)?.let { passes ->
                passes > 0
            } == true
            val donating = presenter?.hasSeasonPass(gameKey, userId = accountId) == true
            val donateButton = containerView.findViewById<Group>(R.id.donateButtonGroup)
            // For example, 2 unlocks and not donating shows only the button. Donating shows only
            // the pending group. 0 unlocks and not donating hides both.
            donateButton.visibility = if (hasSeasonPass && !donating) {
                View.VISIBLE
            } else {
                View.GONE
            }
            val donatePending = containerView.findViewById<Group>(R.id.donatePendingGroup)
            donatePending.visibility = if (donating) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }
}
