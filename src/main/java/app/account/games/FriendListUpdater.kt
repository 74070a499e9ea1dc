/*
 * Reacts to a friends result for a game fragment by keeping only the friends connected to the
 * fragment's game, recording their count and refreshing the adapter. If no items are shown yet, it
 * first builds items from those friends with an empty profile list. It then fetches those friends'
 * profiles and attaches the result to the fragment's item state, rebuilding items with the loaded
 * profiles on success or with none on error.
 */
package app.account.games

import androidx.recyclerview.widget.RecyclerView
import app.account.FriendInfo
import app.account.FriendsList
import app.account.state.Mixed
import app.ui.recover
import app.ui.transform
import com.sellerex.id.R
import com.sellerex.id.SupercellId

class FriendListUpdater(val fragment: GameFragment) : (Mixed?) -> Unit {

    override fun invoke(result: Mixed?) {
        val gameName = fragment.gameName ?: return
        if (result == null) return
        val friendInfoList = result.left ?: return

        // only friends who play this game
        val friendList = friendInfoList.friends.filterTo(ArrayList<FriendInfo>()) { gameName in it.connectedSystems }
        fragment.pendingCount = friendList.size

        val rv = fragment.view?.findViewById<RecyclerView>(R.id.contentList)
        (rv?.adapter as? FriendListAdapter)?.refreshAll()

        if (fragment.items.isNullOrEmpty()) {
            fragment.items = fragment.buildItems(friendList, emptyList(), gameName)
            fragment.reloadItems()
        }

        val api = SupercellId.sharedServices.friendsApi
        fragment.itemsState.attach(api.fetchFriendProfiles(friendList)
                .transform(ProfilesLoadedCallback(this, friendList, gameName))
                .recover(LoadErrorHandler(this, friendList, gameName))
        )
    }

}
