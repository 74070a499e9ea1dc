/*
 * Handles a failed profile-picture save by showing the error, and for a rejected image first puts
 * the fallback avatar back.
 */
package app.onboarding

import app.ui2.mainActivity
import app.image.setProfileImage
object ProfileImageErrorHandler : (ProfileImageFragment, Exception) -> Unit {
    override fun invoke(fragment: ProfileImageFragment, exception: Exception) {
        if (exception.message == "profile_image_rejected") {
            val currentProfileAvatar = fragment.profileAvatar
            fragment.showProfileImage(currentProfileAvatar)
            // Clearing the choice deletes the previous image when it was under review (see
            // setProfileImage).
            fragment.setProfileImage(null)
        }
        fragment.mainActivity?.showErrorForException(exception, null)
    }
}
