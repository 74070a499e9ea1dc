package app.account.games

import app.account.FriendInfo
import app.ui.Overlappable
import app.account.PublicProfile
import app.ui.Either

class ProfilesLoadedCallback(
        val callback: FriendListUpdater,
        val friends: ArrayList<FriendInfo>,
        val gameName: String,
) : (List<Either<PublicProfile, Exception>>) -> List<Overlappable> {
    /**
     * Rebuilds the items from the fetched profiles for the same friend list and game.
     */
    override fun invoke(profiles: List<Either<PublicProfile, Exception>>): List<Overlappable> {
        // Profiles that failed to load are left out; those friends show without a score.
        return callback.fragment.buildItems(friends, profiles.mapNotNull { it.left }, gameName)
    }
}
