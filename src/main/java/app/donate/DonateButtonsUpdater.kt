/*
 * Refreshes a friend row's donate controls from the fragment's friendsData for one game. A
 * donation counts as pending when hasSeasonPass reports the game for this friend's scid. Pending
 * hides the donate button and separator and shows the pending text and icon. Otherwise the button
 * shows and is enabled only while countSeasonPassUnlocks is above zero. With no friendsData the
 * button shows but stays disabled.
 */
package app.donate

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.ui.Overlappable
import com.sellerex.id.R
import java.util.Observable

class DonateButtonsUpdater(
    val adapter: FriendsAdapter,
    val game: String,
    val item: Overlappable,
    val containerView: View
) : (Observable?, Any?) -> Unit
{
    override fun invoke(observable: Observable?, args: Any?) {
        val canDonate = adapter.fragment.friendsData?.countSeasonPassUnlocks(game)?.let {it > 0} ?: false
        val pending = adapter.fragment.friendsData?.hasSeasonPass(game, (item as FriendRow).scid) ?: false

        containerView.findViewById<Button>(R.id.donateButton).apply { isEnabled = canDonate }
        containerView.findViewById<Button>(R.id.donateButton).visibility = if (pending) View.GONE else View.VISIBLE
        containerView.findViewById<View>(R.id.buttonSeparator).visibility = if (pending) View.GONE else View.VISIBLE
        containerView.findViewById<TextView>(R.id.donatePending).visibility = if (pending) View.VISIBLE else View.GONE
        containerView.findViewById<ImageView>(R.id.donatePendingIcon).visibility = if (pending) View.VISIBLE else View.GONE
    }
}
