/*
 * Recovers from a failed profile fetch by building the game items from the friends with an empty
 * profile list, instead of failing.
 */
package app.account.games

import app.account.FriendInfo
import app.ui.Overlappable

class LoadErrorHandler(
        val callback: FriendListUpdater,
        val friends: ArrayList<FriendInfo>,
        val gameName: String,
) : (Exception) -> List<Overlappable> {
    override fun invoke(exception: Exception): List<Overlappable> {
        return callback.fragment.buildItems(friends, emptyList(), gameName)
    }
}
