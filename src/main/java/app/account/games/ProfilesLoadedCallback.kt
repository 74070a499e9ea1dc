package app.account.games

import app.account.FriendInfo
import app.ui.Overlappable
import com.sellerex.id.model.IdProfile

class ProfilesLoadedCallback(
        val callback: FriendListUpdater,
        val friends: ArrayList<FriendInfo>,
        val gameName: String,
) : (List<IdProfile>) -> List<Overlappable> {
    /**
     * Rebuilds the items from the fetched profiles for the same friend list and game.
     */
    override fun invoke(profiles: List<IdProfile>): List<Overlappable> {
        return callback.fragment.buildItems(friends, profiles, gameName)
    }
}
