package app.account.state

import app.account.FriendsList
import app.ui.Either
import com.sellerex.id.util.NormalizedError

/**
 * What the friends store (FriendsRepository) holds: the loaded friends list, or the error of the
 * last load.
 */
typealias Mixed = Either<FriendsList, NormalizedError>
