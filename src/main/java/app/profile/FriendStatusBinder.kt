/*
 * Fills in a friend row's status line whenever it is invoked as an Observable callback, and it
 * ignores both arguments. It reads the fragment's friendAccounts entry for the row's account and
 * picks the online game with the latest status timestamp. If there is one, it shows that game's
 * icon, a black label, the player name and the online dot. Otherwise it shows a localized offline
 * label in gray and hides the name and the dot.
 */
package app.profile

import androidx.core.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.image.unregisterTextView
import app.ui.ItemViewHolder
import app.ui.Overlappable
import com.sellerex.id.R
import java.lang.ref.WeakReference
import java.util.Observable
import kotlin.jvm.internal.Lambda
import app.image.setTextKey
class FriendStatusBinder constructor(
    private val adapter: FriendsAdapter,
    private val item: Overlappable,
    private val holder: ItemViewHolder,
    private val containerView: View
) : Lambda<Unit>(2), Function2<Observable?, Any?, Unit> {

    override fun invoke(observable: Observable?, arg: Any?) {
        // Both casts throw unless the adapter's fragment is a FriendsFragment and the item is a
        // FriendRow; an account with no entry yields null and takes the offline branch.
        val games = (adapter.fragment as FriendsFragment).friendAccounts[(item as FriendRow).friend.account]
        // The online game with the most recent status
        val activeGame = games?.entries
            ?.filter { it.value.isOnline }
            ?.maxByOrNull { it.value.status!!.timestamp }

        if (activeGame != null) {
            val game = activeGame.key.game
            val statusLabel = holder.containerView.findViewById<TextView>(R.id.friendStatusLabel)
            // The label is unregistered from its text key so localization does not write over the
            // text set here. The game icon is filled in later.
            statusLabel.unregisterTextView()
            holder.containerView.findViewById<TextView>(R.id.friendStatusLabel).text = null
            // The icon loader gets only a weak reference to the holder, so a pending load does not
            // keep the row's view holder alive.
            val holderReference = WeakReference(holder)
            adapter.avatarLoader.load("AppIcon_$game.png", GameIconLoadLambda(game, holderReference, item))
            containerView.findViewById<TextView>(R.id.friendStatusLabel)
                .setTextColor(ContextCompat.getColor(containerView.context, R.color.black))
            containerView.findViewById<TextView>(R.id.friendPlayingNameLabel).apply {
                text = activeGame.value.username?.value
                // The name label is shown only when the chosen game entry carries a username.
                visibility = if (activeGame.value.username?.value != null) View.VISIBLE else View.GONE
            }
            containerView.findViewById<ImageView>(R.id.onlineStatusIndicator).apply {
                visibility = View.VISIBLE
            }
        } else {
            containerView.findViewById<TextView>(R.id.friendStatusLabel).apply {
                setTextKey("account_friend_status_offline", null)
                setTextColor(ContextCompat.getColor(containerView.context, R.color.gray60))
            }
            containerView.findViewById<TextView>(R.id.friendPlayingNameLabel).apply {
                visibility = View.GONE
            }
            containerView.findViewById<ImageView>(R.id.onlineStatusIndicator).apply {
                visibility = View.GONE
            }
        }
    }
}
