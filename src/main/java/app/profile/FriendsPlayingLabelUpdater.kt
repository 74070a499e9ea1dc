/*
 * Fills a game row's nickname label with how many friends play that game, using the count the
 * fragment holds for the game id. The observable and argument passed in are ignored, so it works
 * both as a change listener and as a direct call.
 */
package app.profile

import android.view.View
import android.widget.TextView
import com.sellerex.id.R
import java.util.Observable
import app.image.setTextKeyWithOptions
class FriendsPlayingLabelUpdater(
    val containerView: View,
    val adapter: GameListAdapter,
    val gameId: String
) : (Observable?, Any?) -> Unit {
    override fun invoke(observable: Observable?, arg: Any?) {
        // A missing map or game id counts as 0, which hides the label.
        val friendCount = adapter.fragment.friendsPlayingCounts?.get(gameId) ?: 0
        if (friendCount > 0) {
            val nicknameLabel = containerView.findViewById<View>(R.id.systemNicknameLabel) as TextView
            // A count of 3, for example, picks the plural key and passes "3" as count.
            val key = if (friendCount == 1) "account_games_info_friend_plays" else "account_games_info_friends_play"
            nicknameLabel.setTextKeyWithOptions(key, mapOf("count" to friendCount.toString()))
            containerView.findViewById<View>(R.id.systemNicknameLabel).visibility = View.VISIBLE
        } else {
            containerView.findViewById<View>(R.id.systemNicknameLabel).visibility = View.GONE
        }
    }
}
