/*
 * Used when the profile fetch fails: the exception is ignored and rows are still built from the
 * donate friends without profile data, returned as a Left result.
 */
package app.donate

import app.ui.Either
import app.ui.Left
import app.account.FriendInfo
import com.sellerex.id.util.NormalizedError

class FallbackProfilesCallback(val outer: DonateFragment, val donateFriends: List<FriendInfo>, val system: String)
    : (Exception) -> Either<List<FriendRow>, NormalizedError> {
    override fun invoke(e: Exception): Either<List<FriendRow>, NormalizedError>
            = Left(DonateFragment.buildFriendRows(system, donateFriends, emptyList()))
}
