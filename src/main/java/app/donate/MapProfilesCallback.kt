package app.donate

import app.ui.Either
import app.ui.Left
import app.ui.Overlappable

class MapProfilesCallback(val outer: FriendsRefreshLambda, val donateFriends: ArrayList<DonateFriend>, val system: String)
    : (List<Account?>) -> Either<List<Overlappable>?> {
    /**
     * Rows are built from the loaded profiles and returned as Left.
     */
    override fun invoke(profiles: List<Account?>): Either<List<Overlappable>?> =
        Left(DonateFragment.buildFriendRows(outer.donateFragment, donateFriends, profiles, system))

}
