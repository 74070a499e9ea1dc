package app.publicprofile

import app.ui2.getMainActivity

class ProfileErrorDismissHandler(val fragment: FriendProfileFragment): (Exception) -> Unit {
    override fun invoke(error: Exception) {
        val mainActivity = getMainActivity(fragment)
        mainActivity?.showErrorForException(error, null)
        // A null profile state binds null; otherwise binds o() of it.
        fragment.bindProfile(fragment.profile?.o())
    }
}
