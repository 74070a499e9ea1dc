package app.donate

import app.ui.Either
import app.ui.Overlappable

class ApplyLoadedDataCallback(val fragment: DonateFragment) : (Either<List<Overlappable>?>) -> Unit {
    override fun invoke(state: Either<List<Overlappable>?>) {
        // Stores the loaded state, then redraws the friends view.
        fragment.friendsState = state
        fragment.updateFriendsView()
    }
}
