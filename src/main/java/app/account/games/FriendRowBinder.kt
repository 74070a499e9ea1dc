/*
 * Updates the game line of a friend row when it is invoked as an observer. A friend with a season
 * pass for the adapter's game gets the pass icon and a gold uppercase label. Otherwise a known
 * game name gets the app icon and a gray label, and without either the line is hidden. Icons load
 * asynchronously, so the callbacks hold the view holder weakly and check that it is still bound to
 * this friend before drawing.
 */
package app.account.games

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.donate.hasSeasonPass
import app.image.unregisterTextView
import app.ui.ItemViewHolder
import app.ui.Overlappable
import com.sellerex.id.R
import java.lang.ref.WeakReference
import java.util.Observable
import app.image.setTextKey
class FriendRowBinder(
        val adapter: FriendListAdapter,
        val friend: Overlappable,
        val holder: ItemViewHolder,
        val containerView: View,
        val gameName: String?,
) : (Observable?, Any?) -> Unit {

    override fun invoke(observable: Observable?, arg: Any?) {
        // Null when the friend has no scid or the fragment has no shop data, and then the other
        // branches are used.
        val shopData = (friend as FriendRow).account.scid?.let {
            (adapter.fragment as GameFragment).shopData?.hasSeasonPass(adapter.gameId, it)
        }

        when {
            shopData == true -> {
                val reference = WeakReference(holder)
                // With type 0 the handler sets the loaded drawable on this row's icon view.
                adapter.logoLoader.load("pass_${adapter.gameId}.png", CameraPermissionHandler(0, this, reference))
                containerView.findViewById<TextView>(R.id.friendPlayingNameLabel).apply {
                    setTextKey("account_donate_friend_pending_donate", UppercaseTextTransform)
                    setTextColor(ContextCompat.getColor(containerView.context, R.color.text_gold))
                }
                containerView.findViewById<LinearLayout>(R.id.gameNameContainer).visibility = View.VISIBLE
            }

            gameName != null -> {
                val reference = WeakReference(holder)
                adapter.logoLoader.load("AppIcon_${adapter.gameId}.png", AppIconLoadedCallback(this, reference))
                containerView.findViewById<TextView>(R.id.friendPlayingNameLabel).apply {
                    unregisterTextView()
                    text = gameName
                    setTextColor(ContextCompat.getColor(containerView.context, R.color.gray60))
                }
                containerView.findViewById<LinearLayout>(R.id.gameNameContainer).visibility = View.VISIBLE
            }

            else -> {
                containerView.findViewById<LinearLayout>(R.id.gameNameContainer).visibility = View.GONE
            }
        }
    }

}
