/*
 * Shows an error without a retry callback, then rebinds the fragment with o() of its current
 * profile, or null when there is none.
 */
package app.publicprofile

import app.ui2.mainActivity

class ProfileErrorDismissHandler(val fragment: FriendProfileFragment): (Exception) -> Unit {
    override fun invoke(error: Exception) {
        val mainActivity = fragment.mainActivity
        mainActivity?.showErrorForException(error, null)
        fragment.bindProfile(fragment.profile?.o())
    }
}
