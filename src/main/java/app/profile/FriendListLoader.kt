/*
 * Fills the connected-games fragment with rows built from the current profile state. If the
 * profile has connected games, it filters the games by a remote configuration flag and sorts them
 * with FriendComparator. It then splits them into GameRow entries for linkable games and
 * NewGameRow entries for unlinkable ones, and inserts Defaults.EMPTY between rows. Otherwise it
 * passes null to setGames.
 */
package app.profile

import app.account.state.ProfileState
import app.event.FriendsLambda
import app.ui.ConfigKeys
import app.ui.Overlappable
import com.sellerex.id.SupercellId

internal class FriendListLoader(private val fragmentHolder: FriendsLambda,
                                private val profileProvider: ProfileState?) : Function0<Unit> {
    
    override fun invoke() {
        (fragmentHolder.target as ProfileConnectedGamesFragment).run {
            // A null state, a null profile or an empty connectedGames list all fall through to the
            // setGames(null) branch below.
            profileProvider?.profile?.takeIf { it.connectedGames.isNotEmpty() }?.let { profile ->
                val hideNotConnected =
                    SupercellId.getRemoteConfigurationBoolean(ConfigKeys.HIDE_NOT_CONNECTED_GAMES)
                val linkableGames = profile.games
                    .filter {
                        // With the flag off, every game is kept. With it on, only connected games
                        // remain.
                        !hideNotConnected || it.isConnected
                    }
                    .sortedWith(FriendComparator)
                    .groupBy { it.isUnlinkable }
                
                // The linkable group is always listed first, whatever order the comparator gives.
                // No divider is placed between the two groups.
                val friendsRows =
                    linkableGames[false]?.map { GameRow(it) as Overlappable } ?: emptyList()
                val unavailableRows =
                    linkableGames[true]?.map { NewGameRow(it) as Overlappable } ?: emptyList()
                
                this@run.profile = profile
                val rows = listOf(friendsRows, unavailableRows)
                    .filter { it.isNotEmpty() }
                
                // Every row but the first of a group is preceded by a divider
                setGames(rows
                    .map { group ->
                        group.withIndex().flatMap { (index, overlappable) ->
                            when (index) {
                                // Example: a group of three rows becomes row, EMPTY, row, EMPTY,
                                // row.
                                0 -> listOf(overlappable)
                                else -> listOf(Defaults.EMPTY, overlappable)
                            }
                        }
                    }
                    .flatten())
            } ?: run {
                setGames(null)
            }
        }
    }
}
