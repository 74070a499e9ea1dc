package app.ingame.friends

import app.ui2.mainActivity

object ShowErrorHandler : (FriendRequestsFragment, Exception) -> Unit {
    /**
     * Shows nothing when mainActivity is null.
     */
    override fun invoke(fragment: FriendRequestsFragment, error: Exception) {
        fragment.mainActivity?.showErrorForException(error, null)
    }
}
