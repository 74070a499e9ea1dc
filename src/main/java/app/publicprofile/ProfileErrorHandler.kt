/*
 * Shows a profile error with a ProfileRetryHandler of kind 0 attached. That handler calls the
 * activity's back press when invoked.
 */
package app.publicprofile

import app.ui2.mainActivity

object ProfileErrorHandler: (FriendProfileFragment, Exception) -> Unit {
    override fun invoke(fragment: FriendProfileFragment, error: Exception) {
        fragment.mainActivity?.let { mainActivity ->
            mainActivity.showErrorForException(error, ProfileRetryHandler(fragment, 0))
        }
    }
}
