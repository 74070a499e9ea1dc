/*
 * Receives the loaded friend rows or an error, stores them on the fragment, and only then calls
 * updateFriendsView.
 */
package app.donate

import app.ui.Either
import com.sellerex.id.util.NormalizedError

class ApplyLoadedDataCallback(val fragment: DonateFragment) : (Either<List<FriendRow>, NormalizedError>) -> Unit {
    override fun invoke(state: Either<List<FriendRow>, NormalizedError>) {
        fragment.friendsState = state
        fragment.updateFriendsView()
    }
}
