/*
 * Turns profile fetch results into friend rows for the given system. Only successful entries,
 * those with a left value, are kept; failed lookups are dropped and the rest of the rows are still
 * built.
 */
package app.donate

import app.ui.Either
import app.ui.Left
import app.account.FriendInfo
import app.account.PublicProfile
import com.sellerex.id.util.NormalizedError

class MapProfilesCallback(val outer: DonateFragment, val donateFriends: List<FriendInfo>, val system: String)
    : (List<Either<PublicProfile, Exception>>) -> Either<List<FriendRow>, NormalizedError> {
    override fun invoke(profiles: List<Either<PublicProfile, Exception>>): Either<List<FriendRow>, NormalizedError> =
        Left(DonateFragment.buildFriendRows(system, donateFriends, profiles.mapNotNull { it.left }))

}
