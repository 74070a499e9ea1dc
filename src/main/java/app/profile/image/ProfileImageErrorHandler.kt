/*
 * On a "profile_image_rejected" message, shows the original image again, or the empty image if
 * there is none. Every error is then passed to the main activity, if any, for display.
 */
package app.profile.image

import app.ui2.mainActivity
import com.sellerex.id.model.MyProfileImage

object ProfileImageErrorHandler : Function2<ProfileImageEditorFragment, Exception, Unit> {
    override fun invoke(p0: ProfileImageEditorFragment, p1: Exception) {
        when {
            p1.message == "profile_image_rejected" -> {
                // Show the original image again and drop the rejected one
                p0.showImage(p0.originalProfileImage ?: MyProfileImage.Empty)
                p0.setCurrentProfileImage(null)
            }
        }
        p0.mainActivity?.showErrorForException(p1, null)
    }
}
