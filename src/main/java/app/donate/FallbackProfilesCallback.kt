package app.donate

import app.ui.Either
import app.ui.Left
import app.ui.Overlappable

class FallbackProfilesCallback(val outer: FriendsRefreshLambda, val donateFriends: ArrayList<DonateFriend>, val system: String)
    : (Exception) -> Either<List<Overlappable>?> {
    /**
     * A profile load failure drops the error; rows are built with no profiles, still as Left.
     */
    override fun invoke(e: Exception): Either<List<Overlappable>?>
            = Left(DonateFragment.buildFriendRows(outer.donateFragment, donateFriends, emptyList(), system))
}
