package app.ingame.friends

import app.ui2.getMainActivity

object ShowErrorHandlerAlt : (FriendRequestsFragment, Exception) -> Unit {
    /**
     * Shows nothing when getMainActivity returns null.
     */
    override fun invoke(fragment: FriendRequestsFragment, error: Exception) {
        fragment.getMainActivity()?.showErrorForException(error, null)
    }
}
