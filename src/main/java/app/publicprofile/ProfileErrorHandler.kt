package app.publicprofile

import app.ui2.getMainActivity

/**
 * Kind 0 retry handler, whose action is a back press.
 */
object ProfileErrorHandler: (FriendProfileFragment, Exception) -> Unit {
    override fun invoke(fragment: FriendProfileFragment, error: Exception) {
        getMainActivity(fragment)?.let { mainActivity ->
            mainActivity.showErrorForException(error, ProfileRetryHandler(fragment, 0))
        }
    }
}
